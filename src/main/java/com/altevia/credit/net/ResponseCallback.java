/*
 * Adapts Volley's success and error listeners to a ResultCallback. Each response is logged and
 * passed on as a string, and each error is passed on as its toString text. With a null callback,
 * both are only logged.
 */
package com.altevia.credit.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.benli.common.ssl.ResultCallback;
import com.altevia.utils.LogUtils;

public class ResponseCallback implements Response.ErrorListener, Response.Listener {

    protected ResultCallback callback;

    @Override
    public void onResponse(Object o) {
        // The cast expects a String, as StringBodyRequest delivers. Any other type throws
        // ClassCastException.
        handleResponse((String) o);
    }

    public ResponseCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void handleResponse(String response) {
        LogUtils.log(response);
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.log(error.toString());
        if (callback != null) {
            callback.onFailure(error.toString());
        }
    }
}
