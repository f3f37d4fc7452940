package com.altevia.mfmoney.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.altevia.base.BaseActivity;
import com.altevia.mfmoney.R;
import com.altevia.view.TitleBuilder;

/**
 * Shows the page of the "string_url" extra under a title bar titled by "string_title".
 * Subclasses set the title bar up in initTitleBar.
 */
public class ShowWithWebViewActivity extends BaseActivity {
    protected TitleBuilder titleBuilder;
    protected String titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_with_webview_activity);
        titleText = getIntent().getStringExtra("string_title");
        initTitleBar();
        String url = getIntent().getStringExtra("string_url");
        if (url != null) {
            ((WebView) findViewById(R.id.webview)).loadUrl(url);
        }
    }

    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this, R.id.titlebar).withBackIcon().setMiddleTitleText(titleText);
    }
}
