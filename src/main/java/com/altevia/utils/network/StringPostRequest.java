/*
 * A Volley POST whose body is the given map, sent form-encoded.
 */
package com.altevia.utils.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * POST with a form body.
 */
public class StringPostRequest extends StringRequest {

    private Map<String, String> params;

    public StringPostRequest(String url, Map<String, String> params,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    /**
     * Volley calls this to build the body; a null or empty map sends no body.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
