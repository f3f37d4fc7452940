package com.altevia.utils.network;

import android.content.Context;

import com.android.volley.Response;

import com.altevia.utils.RequestManager;
import com.altevia.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Unwraps the reply envelope {code, msg, data}: code RequestManager.successCode hands data on as
 * text (an object's JSON, or a bare true/false/string), any other code hands on msg as an error.
 */
public class JsonResponseListener implements Response.Listener<JSONObject> {

    private HttpCallback callback;

    public JsonResponseListener(HttpCallback callback, Context context) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        LoadingDialog.dismiss();
        if (RequestManager.successCode.equals(response.optString("code"))) {
            callback.onSuccess(String.valueOf(response.opt("data")));
        } else {
            callback.onError(response.optString("msg"));
        }
    }
}
