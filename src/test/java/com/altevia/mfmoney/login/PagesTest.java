/*
 * Opens two login-area pages under Robolectric and checks what they render. The agreement page is
 * started with TITLE and URL extras. It must show that title, load that URL in a
 * JavaScript-enabled WebView and expose a WebJsBridge under the name "Android". The WeChat service
 * page must show its fixed title and an info text whose spans carry two colours. Only the
 * agreement test starts LenderServer first.
 */
package com.altevia.mfmoney.login;

import android.content.Intent;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;

import com.altevia.credit.webview.WebJsBridge;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lender.LenderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void theAgreementPageLoadsItsAddressWithTheBridge() {
        LenderServer.start();
        // As the register screen opens its service agreement
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class)
                .putExtra("TITLE", "《注册服务协议》").putExtra("URL", ApiUrls.walletLoginUrl);
        // setup() runs the activity through create, start and resume, so the WebView has already
        // been given its address when the checks begin.
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();

        assertEquals("《注册服务协议》", Ui.text(page, R.id.title_middle_textview));
        WebView web = (WebView) page.findViewById(R.id.mfwv_contract);
        // shadowOf reads back the last URL the WebView was asked to load; Robolectric does not
        // fetch the page, so this checks the request and not any content.
        assertEquals(ApiUrls.walletLoginUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getJavascriptInterface("Android") instanceof WebJsBridge);
    }

    @Test
    public void theWeChatServicePageHighlightsWhatToSend() {
        WeChatServiceActivity page = Robolectric.buildActivity(WeChatServiceActivity.class).setup().get();

        assertEquals("微信客服", Ui.text(page, R.id.title_middle_textview));
        Spanned info = (Spanned) ((TextView) page.findViewById(R.id.tv_wechat_service_info)).getText();
        // The shown text may contain no brace at all. Its colour is then checked twice: at index
        // 0, and at the first index of the highlighted phrase.
        assertFalse(info.toString().contains("{"));
        assertEquals(0xFF666666, Ui.colourAt(info, 0));
        assertEquals(0xFFC33D80, Ui.colourAt(info, info.toString().indexOf("人工客服")));
    }
}
