/*
 * Displays a contract page in a web view with JavaScript enabled and a WebJsBridge exposed as
 * "Android". Intent extras set the title, whether the signing area shows, an optional base64
 * signature image and the page URL. After each page load that finishes with an image present, the
 * image is handed to the page's contractSign function one second later. The sign button opens
 * HandWriteActivity with the apply type, the stored real name and the order id.
 */
package com.altevia.mfmoney.bill;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.altevia.base.AbsBaseActivity;
import com.altevia.credit.webview.WebJsBridge;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.regist.HandWriteActivity;
import com.altevia.utils.LogUtils;
import com.altevia.utils.PreferenceUtils;
import com.altevia.view.MiaofenWebView;
import com.altevia.view.TitleBuilder;

/**
 * @类名 StageContractActivity
 * @类描述 分期合同界面
 */

public class StageContractActivity extends AbsBaseActivity implements View.OnClickListener {
    @Bind(R.id.mfwv_contract)
    MiaofenWebView mfwvContract;
    @Bind(R.id.btn_commot)
    Button btnCommot;
    @Bind(R.id.rl_sign)
    RelativeLayout rlSign;

    /**
     * initViews overwrites this unconditionally with the "URL" extra, which is null when the extra
     * is absent.
     */
    private String contractUrl = ApiUrls.applyOrderUrl;
    private String orderId;
    /**
     * Is -1 when the extra is absent, and is forwarded unchanged to HandWriteActivity.
     */
    private int applyType;
    /**
     * A null value means there is no signature to pass to the page, and onPageFinished then skips
     * the call.
     */
    private String signImage = null;
    @Override
    protected int getLayoutId() {
        return R.layout.stage_contract_activity;
    }

    @Override
    protected void initViews() {
        TitleBuilder titleBuilder = new TitleBuilder(context).withBackIcon();
        Intent intent = getIntent();
        applyType = intent.getIntExtra("applyType",-1);
        orderId = intent.getStringExtra("order_id");
        String title = intent.getStringExtra("title");
        // A null or empty title falls back to "分期合同".
        titleBuilder.setMiddleTitleText(TextUtils.isEmpty(title) ? "分期合同" : title);
        // A missing extra counts as true, so the signing area shows unless the caller passes
        // false.
        boolean isShow = intent.getBooleanExtra("isShow", true);
        rlSign.setVisibility(isShow ? View.VISIBLE : View.GONE);
        signImage = intent.getStringExtra("BASE64");
        contractUrl = intent.getStringExtra("URL");
        WebSettings webSettings = mfwvContract.getSettings();
        // JavaScript is needed both for the page's own scripts and for the javascript: URL sent in
        // onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Page scripts reach the bridge's exposed methods under the global name Android.
        mfwvContract.addJavascriptInterface(new WebJsBridge(context), "Android");
        mfwvContract.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load on any SSL error, so a page with a bad certificate is
                // not shown.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                LogUtils.log(url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Pass the signature image to the page once it has had time to initialise
                if (signImage != null) {
                    // The Handler belongs to the thread running this callback, the UI thread, so
                    // the call goes out there after a delay of 1000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The call is skipped if the binder's unbind cleared the field before
                            // the delay ran out. The image is placed inside single quotes, which
                            // is safe for base64 text, since its alphabet has no quote character.
                            if (mfwvContract != null)
                                mfwvContract.loadUrl("javascript:contractSign('" + signImage + "')");
                        }
                    }, 1000);
                }
            }
        });
        // The load starts only after the settings and client are in place, so the first page goes
        // through them.
        mfwvContract.loadUrl(contractUrl);
    }

    @Override
    protected void initData() {
        // This is the only view given this listener, which is why onClick does not check the view
        // id.
        btnCommot.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent signIntent = new Intent(context, HandWriteActivity.class);
        signIntent.putExtra("applyType",applyType);
        // The name comes from the "real_name" preference, or an empty string when it is unset.
        signIntent.putExtra("name", PreferenceUtils.getInstance(context).getString("real_name",""));
        signIntent.putExtra("order_id",orderId);
        startActivity(signIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the inherited request manager after the base class has run its own
        // teardown keeps it from being reused after destruction.
        if (requestManager != null) {
            requestManager.release();
            requestManager = null;
        }
    }
}
