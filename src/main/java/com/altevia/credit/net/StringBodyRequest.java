/*
 * A Volley string request that sends a caller-given string as its body, encoded with the request's
 * parameter encoding.
 */
package com.altevia.credit.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class StringBodyRequest extends StringRequest {

    protected String body;

    public StringBodyRequest(int method, String url, String body,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        byte[] bodyBytes = null;
        try {
            // Volley's default parameter encoding is UTF-8. If the encoding is unsupported, the
            // stack trace is printed and null is returned.
            bodyBytes = body.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bodyBytes;
    }
}
