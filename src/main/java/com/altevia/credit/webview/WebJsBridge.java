package com.altevia.credit.webview;

import android.content.Context;

/**
 * Added to the app's web pages as "Android". The calls those pages make are not part of this
 * tree, so it offers none.
 */
public class WebJsBridge {

    public WebJsBridge(Context context) {
    }
}
