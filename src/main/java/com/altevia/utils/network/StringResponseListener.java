/*
 * Parses the text into a JSONObject and hands it to an inner JsonResponseListener, which checks
 * the code and calls the callback.
 */
package com.altevia.utils.network;

import android.content.Context;

import com.android.volley.Response;

import com.altevia.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a text reply as the same envelope as JsonResponseListener.
 */
public class StringResponseListener implements Response.Listener<String> {

    private HttpCallback callback;
    private JsonResponseListener listener;

    public StringResponseListener(HttpCallback callback, Context context) {
        this.callback = callback;
        this.listener = new JsonResponseListener(callback, context);
    }

    @Override
    public void onResponse(String response) {
        try {
            listener.onResponse(new JSONObject(response));
        } catch (JSONException e) {
            LoadingDialog.dismiss();
            callback.onError("数据解析失败");
        }
    }
}
