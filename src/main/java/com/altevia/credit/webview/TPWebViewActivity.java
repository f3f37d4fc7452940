package com.altevia.credit.webview;

import com.altevia.mfmoney.common.ShowWithWebViewActivity;

/**
 * Web page of the credit steps, opened to finish an earlier credit request.
 */
public class TPWebViewActivity extends ShowWithWebViewActivity {
}
