package com.altevia.utils.network;

/**
 * What a request hands back: the reply's payload as text, or a message to show.
 */
public interface HttpCallback {

    void onSuccess(String data);

    void onError(String msg);
}
