/*
 * Holds one shared Volley queue tied to one Context, through which JSON strings are POSTed.
 * getInstance builds a new instance when the Context changes or the queue was released.
 * postRequest checks connectivity and wraps the ResultCallback in a ResponseCallback that serves
 * as both listeners. It tags each request with the Context so that release can cancel them
 * together, and it turns off response caching.
 */
package com.altevia.credit.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.benli.common.R;
import com.benli.common.ssl.ResultCallback;

import org.json.JSONObject;

public class VolleyRequestManager {

    private RequestQueue requestQueue;
    private Context context;
    private static VolleyRequestManager instance;
    public static boolean initialized = true;

    private VolleyRequestManager(Context context) {
        // newRequestQueue starts the queue's dispatch threads at once.
        this.requestQueue = Volley.newRequestQueue(context);
        this.context = context;
        initialized = true;
    }

    /**
     * Only one instance exists at a time. Passing a different Context cancels every request tagged
     * with the old one, stops its queue and builds a new instance, so earlier requests never call
     * back. A released instance is replaced as well.
     */
    public static VolleyRequestManager getInstance(Context context) {
        if (instance == null || instance.requestQueue == null) {
            instance = new VolleyRequestManager(context);
        }
        // Compared by reference, so a different Context object always causes a rebuild.
        if (context != instance.context) {
            instance.release();
            instance = new VolleyRequestManager(context);
        }
        return instance;
    }

    public Request<JSONObject> postRequest(String url, String json,
                                           ResultCallback callback) {
        // With no active network, a toast is shown and null is returned. Callers must handle a
        // null request, and the callback is never called.
        if (!isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.net_error_check, Toast.LENGTH_SHORT).show();
            return null;
        }
        ensureInitialized();
        ResponseCallback responseCallback = new ResponseCallback(callback);
        StringBodyRequest request = new StringBodyRequest(Request.Method.POST, url, json,
                responseCallback, responseCallback);
        request.setShouldCache(false);
        Request requestResult = requestQueue.add(request);
        // The tag is the Context, which cancelAll in release matches.
        requestResult.setTag(context);
        return requestResult;
    }

    public void release() {
        // A second call returns here because the queue is already null.
        if (requestQueue == null || context == null) {
            return;
        }
        requestQueue.cancelAll(context);
        requestQueue.stop();
        // A null queue marks this instance as released, so getInstance replaces it.
        requestQueue = null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // test for connection
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()) {
            return true;
        }
        return false;
    }

    private void ensureInitialized() {
        if (initialized) {
        }
    }
}
