/*
 * Shows a web page under a title bar, taking the title and the address from the launching intent's
 * "TITLE" and "URL" extras. initData loads the url that initViews stored, so it relies on
 * initViews having run first. JavaScript can reach a bridge object named "Android", and Back walks
 * the web history before leaving the activity.
 */
package com.altevia.mfmoney.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.altevia.base.AbsBaseActivity;
import com.altevia.credit.webview.WebJsBridge;
import com.altevia.mfmoney.R;
import com.altevia.utils.LogUtils;
import com.altevia.view.MiaofenWebView;
import com.altevia.view.TitleBuilder;

public class AgreementActivity extends AbsBaseActivity {

    @Bind(R.id.mfwv_contract)
    MiaofenWebView mfwvContract;
    private String title;
    private String  url;

    @Override
    protected int getLayoutId() {
        return R.layout.agreement_activity;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        title = intent.getStringExtra("TITLE");
        url = intent.getStringExtra("URL");
        new TitleBuilder(activity).withBackIcon().setMiddleTitleText(title);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = mfwvContract.getSettings();
        // JavaScript must be on for the loaded page to call the bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        mfwvContract.addJavascriptInterface(new WebJsBridge(activity), "Android");
        mfwvContract.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding to show the page.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.log(url);
            }
        });
        mfwvContract.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first returns through pages followed inside the web view and only closes the
        // activity once no history remains.
        if (mfwvContract.canGoBack()) {
            mfwvContract.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
