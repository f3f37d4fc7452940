package com.altevia.utils.network;

import android.content.Context;

import com.altevia.utils.ToastUtils;

/**
 * A callback whose error, unless overridden, is shown to the user.
 */
public abstract class ResponseCallback implements HttpCallback {

    protected Context context;

    public ResponseCallback(Context context) {
        this.context = context;
    }

    @Override
    public abstract void onSuccess(String data);

    @Override
    public void onError(String msg) {
        ToastUtils.show(context, msg);
    }
}
