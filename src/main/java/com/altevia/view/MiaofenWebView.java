package com.altevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the app's contract and help pages, inflated from their layouts.
 */
public class MiaofenWebView extends WebView {

    public MiaofenWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
