/*
 * Shows the guide page at ApiUrls.defeatGuideUrl in a JavaScript-enabled WebView and exposes a
 * WebJsBridge to its scripts under the name "Android". Every navigation passes through the
 * WebViewClient. It hands tel: links to the dialer; for any other link it adds or removes the
 * bridge, depending on whether the target shares the guide page's host and scheme, and then loads
 * it in the same view. A loading dialog opens when each page starts and closes when the
 * WebChromeClient reports full progress.
 */
package com.altevia.mfmoney.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.altevia.base.AbsBaseActivity;
import com.altevia.credit.webview.WebJsBridge;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.utils.LogUtils;
import com.altevia.utils.ScreenUtils;
import com.altevia.view.LoadingDialog;

public class PlatformDiversionActivity extends AbsBaseActivity {

    @Bind(R.id.webview)
    WebView webview;
    /**
     * Dialog of the most recently started page; replaced on each onPageStarted.
     */
    private ProgressDialog loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.platform_diversion_activity;
    }

    @Override
    protected void initViews() {
        ScreenUtils.setStatusBarState(context, 0);    //设置状态栏
        WebSettings settings = webview.getSettings();
        // 允许执行Js
        settings.setJavaScriptEnabled(true);
        // 允许Js打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        //android5.0以上默认不支持Mixed Content
        if (Build.VERSION.SDK_INT >= 21) {
            // HTTPS pages may not load HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);

        final WebJsBridge jsBridge = new WebJsBridge(PlatformDiversionActivity.this);
        // The bridge is present for the first load of the guide page, before any navigation check
        // runs.
        webview.addJavascriptInterface(jsBridge, "Android");
        webview.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         super.onPageFinished(view, url);


                                     }

                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String s) {
                                         // tel: links open the dialer via ACTION_DIAL, which needs
                                         // no call permission.
                                         if (s.startsWith("tel:")) {
                                             Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(s));
                                             startActivity(intent);
                                             return true;
                                         } else {
                                             // A change to the interfaces applies to the page
                                             // loaded next, so it is made just before loadUrl.
                                             // Targets matching the guide keep the bridge, and any
                                             // other host or scheme loses it. Example: the guide's
                                             // host reached over http instead of https is not a
                                             // guide page.
                                             if (isGuidePage(s)) {
                                                 view.addJavascriptInterface(jsBridge, "Android");
                                             } else {
                                                 view.removeJavascriptInterface("Android");
                                             }
                                             view.loadUrl(s);
                                             return true;
                                         }
                                     }

                                     @Override
                                     public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                         // Any certificate error cancels the load.
                                         handler.cancel();
                                     }

                                     @Override
                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         LogUtils.log(url);
                                         loadingDialog = LoadingDialog.show(PlatformDiversionActivity.this, null);
                                     }
                                 }

        );

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks the message handled once it has been sent to LogUtils.
                LogUtils.log(consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a value of 100 closes the dialog; intermediate progress is ignored.
                if (newProgress == 100)
                    loadingDialog.dismiss();
            }
        });

        webview.loadUrl(ApiUrls.defeatGuideUrl);
    }

    @Override
    protected void initData() {

    }

    /**
     * True only when both host and scheme equal the guide URL's, ignoring case; the path is not
     * compared. A guide URL without host or scheme never matches, and a target without a host
     * fails equalsIgnoreCase.
     */
    private boolean isGuidePage(String url) {
        Uri guide = Uri.parse(ApiUrls.defeatGuideUrl);
        Uri target = Uri.parse(url);
        return guide.getHost() != null && guide.getHost().equalsIgnoreCase(target.getHost())
                && guide.getScheme() != null && guide.getScheme().equalsIgnoreCase(target.getScheme());
    }
}
