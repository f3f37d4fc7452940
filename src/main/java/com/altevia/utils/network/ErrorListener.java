package com.altevia.utils.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.altevia.view.LoadingDialog;

/**
 * A request that got no reply (no network, timeout, server failure) reaches onError.
 */
public class ErrorListener implements Response.ErrorListener {

    private HttpCallback callback;

    public ErrorListener(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismiss();
        callback.onError("网络异常，请稍后重试");
    }
}
