/*
 * Sends Volley POST requests with JSON or form-string bodies for one Context at a time, and builds
 * API URLs that carry the stored mfAppToken. getInstance keeps a single manager bound to the given
 * context; asking for a different context cancels that context's requests, stops its queue and
 * starts a fresh one. Each request is tagged with the context, so release and the loading dialog's
 * cancel can drop them together. Responses go to JsonResponseListener or StringResponseListener
 * and errors to ErrorListener, each wrapping the caller's HttpCallback.
 */
package com.altevia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.altevia.global.ApiUrls;
import com.altevia.utils.network.ErrorListener;
import com.altevia.utils.network.HttpCallback;
import com.altevia.utils.network.JsonPostRequest;
import com.altevia.utils.network.JsonResponseListener;
import com.altevia.utils.network.StringPostRequest;
import com.altevia.utils.network.StringResponseListener;
import com.altevia.view.LoadingDialog;

import java.util.Map;

import org.json.JSONObject;

/**
 * 请求管理器
 * 
 * @file RequestManager.java
 */
public class RequestManager {

    public static String successCode = "0000";

    /**
     * Shared by all instances; the constructor resets it to true, so setDefaultShowLoading holds
     * only until the next context switch.
     */
    public static boolean defaultShowLoading = true;

    private RequestQueue requestQueue;

    private static RequestManager instance;

    private Context context;

    private RequestManager(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        this.context = context;
        defaultShowLoading = true;
    }

    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        // Contexts are compared by reference, so any different context object causes a rebuild.
        if (context != instance.context) {
            instance.release();
            instance = new RequestManager(context);
        }
        return instance;
    }

    public Request<JSONObject> requestJson(String url, Map<String, Object> map,
                                           HttpCallback callback) {
        return requestJson(url, map, callback, defaultShowLoading);
    }

    public Request<JSONObject> requestJson(String url, Map<String, Object> map,
                                           HttpCallback callback, boolean showLoading) {

        // The map becomes a JSONObject and then follows the same path as the JSONObject overload.
        JSONObject jsonObject = new JSONObject(map);
        return requestJson(url, jsonObject, callback, showLoading);
    }

    public Request<JSONObject> requestJson(String url, JSONObject map,
                                           HttpCallback callback, boolean showLoading) {
        showLoading(showLoading);
        AppUtils.logFormat(getClass(), "url = %s,  params = %s", url, map.toString());
        Request<JSONObject> request = requestQueue.add(new JsonPostRequest(
                url, map, new JsonResponseListener(callback, context),
                new ErrorListener(callback)));
        // The context tag is what cancelAll(context) matches in release and in the loading
        // dialog's cancel.
        request.setTag(context);
        return request;
    }

    public Request<String> requestString(String url, Map<String, String> map,
                                         HttpCallback callback, boolean showLoading) {
        showLoading(showLoading);
        AppUtils.logFormat(getClass(), "url = %s,  params = %s", url, map.toString());
        Request<String> request = requestQueue.add(new StringPostRequest(url,
                map, new StringResponseListener(callback, context),
                new ErrorListener(callback)));
        request.setTag(context);
        return request;
    }

    public void release() {
        // A second call does nothing because the first clears queue and context; clearing the
        // static instance makes getInstance build a new one.
        if (requestQueue != null && context != null) {
            requestQueue.cancelAll(context);
            requestQueue.stop();
            requestQueue = null;
            context = null;
            instance = null;
        }
    }

    public void setDefaultShowLoading(boolean isShow) {
        defaultShowLoading = isShow;
    }

    /**
     * 检测当前的网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();
        boolean available = false;
        // No active network counts as unavailable.
        if (netWorkInfo != null)
            available = manager.getActiveNetworkInfo().isAvailable();
        return available;
    }

    /**
     * 请求路径集成token
     *
     * @param context
     * @param path
     * @return
     */
    public static String buildUrlWithToken(Context context, String path) {
        // A missing token gives an empty value, e.g. path "/user" yields restBaseUrl +
        // "/user?mfAppToken="; path must carry no query of its own since "?" is appended.
        String mfAppToken = PreferenceUtils.getInstance(context)
                .getString("mfAppToken", "");
        return ApiUrls.restBaseUrl + path + "?mfAppToken=" + mfAppToken;
    }

    /**
     * 使用baseUrl拼接请求路径并集成token
     *
     * @param context
     * @param path
     * @return
     */
    public static String buildBackupUrlWithToken(Context context, String path) {
        String mfAppToken = PreferenceUtils.getInstance(context)
                .getString("mfAppToken", "");
        return ApiUrls.baseUrl + path + "?mfAppToken=" + mfAppToken;
    }

    /**
     * Same token rule as above, on ApiUrls.restUrl.
     */
    public static String buildOtherUrlWithToken(Context context, String path) {
        String mfAppToken = PreferenceUtils.getInstance(context).getString("mfAppToken", "");
        return ApiUrls.restUrl + path + "?mfAppToken=" + mfAppToken;
    }

    /*
     * 显示加载框，取消时取消请求，并关闭非MainActivity的页面
     */
    private synchronized void showLoading(boolean showLoading) {
        if (showLoading) {
            LoadingDialog.show(context, null).setOnCancelListener(
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // The queue may already be released by the time the dialog is
                            // cancelled.
                            if (requestQueue != null) {
                                requestQueue.cancelAll(context);
                            }
                            // Cancelling also closes the screen unless it is MainActivity, matched
                            // by simple class name, or the context is not an Activity.
                            if (null != context && !"MainActivity".equals(context.getClass().getSimpleName()) && context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    });
        }
    }
}
