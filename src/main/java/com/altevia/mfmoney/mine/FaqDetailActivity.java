/*
 * Shows one FAQ answer as a web page. initStatusBar sets the title from the intent's "INFO" extra
 * and reads the page address from its "URL" extra into url. initViews then configures the bound
 * webview and loads that address, so it relies on initStatusBar having run first. Phone links go
 * to the dialer, and every other link stays inside the same view.
 */
package com.altevia.mfmoney.mine;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.altevia.base.AbsBaseActivity;
import com.altevia.mfmoney.R;
import com.altevia.utils.LogUtils;
import com.altevia.view.MiaofenWebView;
import com.altevia.view.TitleBuilder;

public class FaqDetailActivity extends AbsBaseActivity {

    @Bind(R.id.webview)
    MiaofenWebView webview;

    /**
     * Address to show; null if the intent carried no "URL" extra.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.faq_detail_activity;
    }

    @Override
    protected void initViews() {
        WebSettings settings = webview.getSettings();
        // 允许执行Js
        settings.setJavaScriptEnabled(true);
        // 允许Js打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        //android5.0以上默认不支持Mixed Content
        if (Build.VERSION.SDK_INT >= 21) {
            // Pages served over HTTPS may not pull in HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        // Both branches return true, so the WebView never handles navigation itself. tel: links
        // open the dialer with the number filled in, because ACTION_DIAL needs no call permission.
        // Anything else is loaded in this same view.
        webview.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String s) {
                                         if (s.startsWith("tel:")) {
                                             Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(s));
                                             startActivity(intent);
                                             return true;
                                         } else {
                                             view.loadUrl(s);
                                             return true;
                                         }
                                     }

                                     @Override
                                     public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                         // Any certificate error cancels the load rather than
                                         // continuing it.
                                         handler.cancel();
                                     }


                                 }
        );
        webview.loadUrl(url);
        LogUtils.log(url);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        String title = getIntent().getStringExtra("INFO");
        new TitleBuilder(this).withBackIcon().setMiddleTitleText(title);
        url = getIntent().getStringExtra("URL");
    }

    @Override
    protected void initData() {

    }
}
