/*
 * Shows a full-screen window with a WebView that loads either a URL or an HTML string from the
 * launching intent, plus an optional confirm button. onCreate builds the WebView in code, adds it
 * to the layout container, binds views and then calls loadContent. loadContent reads the extras,
 * toggles the button and applies WebView settings. Confirming leaves with RESULT_OK and
 * onBackPressed(View) leaves with RESULT_CANCELED. The WebView follows the activity's resume,
 * pause and destroy calls.
 */
package com.altevia.mfmoney.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altevia.base.BaseActivity;
import com.altevia.mfmoney.R;

public class PopWithWebViewActivity extends BaseActivity {
    @Bind(R.id.layout_btn)
    View btnLayout;

    WebView webView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_with_webview_activity);

        Window window = this.getWindow();
        // Stretching the window to MATCH_PARENT in both directions and centring it makes the
        // activity cover the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        // The WebView is created with the application context and inserted into layout_webview, so
        // it is not declared in the layout file.
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        LinearLayout layoutWebview = ButterKnife.findById(this,R.id.layout_webview);
        layoutWebview.addView(webView);

        // bind must run before loadContent, which dereferences btnLayout; reversing the order
        // would throw NullPointerException.
        ButterKnife.bind(this);
        loadContent();

    }

    private void loadContent() {
        Intent intent = getIntent();
        if (intent!=null){
            // A URL extra wins over a content extra. When string_url is present but empty, nothing
            // is loaded and string_content is never read.
            String url = null;
            // 若有Url，直接加载Url内容
            if (intent.hasExtra("string_url")){
                // 读取页面的URL
                url = intent.getStringExtra("string_url");
                if (!TextUtils.isEmpty(url)){
                    // 加载URL
                    webView.loadUrl(url);
                }
            }else if (intent.hasExtra("string_content")){
                // 若有内容，直接显示内容。
                String content = intent.getStringExtra("string_content");
                if (!TextUtils.isEmpty(content)){
                    // 加载内容
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }
            }

            // A missing string_btn_sure extra defaults to false, which hides the button layout.
            boolean isPrototype = intent.getBooleanExtra("string_btn_sure",false);
            btnLayout.setVisibility(isPrototype?View.VISIBLE:View.GONE);

            // do web view setting.
            webView.requestFocusFromTouch();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setLoadWithOverviewMode(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            WebChromeClient wvcc = new WebChromeClient();
            webView.setWebChromeClient(wvcc);
            WebViewClient wvc = new WebViewClient();
            webView.setWebViewClient(wvc);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Cancels and leaves, setting RESULT_CANCELED before the inherited back handling.
     */
    public void onBackPressed(View view) {
        setResult(Activity.RESULT_CANCELED);
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // webView is nulled after destroy, so this check skips the teardown if it has already run.
        if (webView!=null){
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @OnClick(R.id.btn_prototype_sure)
    public void onBtnClick(View view){
        // Sets RESULT_OK before the same back handling used for cancel, so the two exits differ
        // only in result code.
        setResult(Activity.RESULT_OK);
        onBackPressed();
    }
}
