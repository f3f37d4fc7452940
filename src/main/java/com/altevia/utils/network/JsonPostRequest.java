package com.altevia.utils.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * POST with a JSON body, answered by a JSON object.
 */
public class JsonPostRequest extends JsonObjectRequest {

    public JsonPostRequest(String url, JSONObject body, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(Method.POST, url, body, listener, errorListener);
    }
}
