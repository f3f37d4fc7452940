/*
 * Covers small shared screens: the pop-up web page, the bank list, the blue-titled web page and
 * the credit web page opened without extras. The pop-up is tested in two forms, an address with a
 * confirm button and HTML with no button. Each test starts from Ui.freshInstall with LenderServer
 * started and builds its screen with Robolectric. It then checks what the WebView loaded and that
 * the close or back control finishes the screen.
 */
package com.altevia.mfmoney.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altevia.bean.BankBean;
import com.altevia.credit.webview.TPWebViewActivity;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lender.LenderServer;

import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    @Before
    public void freshInstall() {
        Ui.freshInstall();
        LenderServer.start();
    }

    @Test
    public void thePopUpPageConfirmsOrCancels() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), PopWithWebViewActivity.class)
                .putExtra("string_url", ApiUrls.walletLoginUrl).putExtra("string_btn_sure", true);
        PopWithWebViewActivity pop = Robolectric.buildActivity(PopWithWebViewActivity.class, page).setup().get();
        assertEquals(ApiUrls.walletLoginUrl, shadowOf(web(pop)).getLastLoadedUrl());
        tap(pop, R.id.btn_prototype_sure);
        assertTrue(pop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pop).getResultCode());

        // Given text instead of an address, and no confirm button: closing it cancels
        Intent text = new Intent(RuntimeEnvironment.getApplication(), PopWithWebViewActivity.class)
                .putExtra("string_content", "<p>借款须知</p>");
        pop = Robolectric.buildActivity(PopWithWebViewActivity.class, text).setup().get();
        // string_content is loaded as data with a base URL, not as an address, so it is read back
        // through getLastLoadDataWithBaseURL.
        assertEquals("<p>借款须知</p>", shadowOf(web(pop)).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, pop.findViewById(R.id.layout_btn).getVisibility());
        tap(pop, R.id.iv_pop_close);
        assertTrue(pop.isFinishing());
        // Closing through the close icon ends with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pop).getResultCode());
    }

    @Test
    public void theBankListShowsARowPerBank() {
        SelectBankActivity screen = Robolectric.buildActivity(SelectBankActivity.class).setup().get();
        assertEquals("选择银行", text(screen, R.id.title_middle_textview));
        ListView list = screen.findViewById(R.id.lv_select_bank);
        // The list starts empty. Adding a bean to the screen's banks field and calling initData
        // fills it, and idle lets the list lay out the row.
        assertEquals(0, list.getCount());

        screen.banks.add(new BankBean());
        screen.initData();
        Ui.idle();
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // A row needs only its icon and title views, and a blank BankBean is enough to inflate
        // one.
        assertTrue(row.findViewById(R.id.bill_icon) != null && row.findViewById(R.id.bill_title) != null);
        tap(screen, R.id.title_left);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBluePageShowsItsTitleAndAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBlueWebViewActivity.class)
                .putExtra("string_title", "常见问题").putExtra("string_url", ApiUrls.walletLoginUrl);
        ShowBlueWebViewActivity page = Robolectric.buildActivity(ShowBlueWebViewActivity.class, intent).setup().get();
        assertEquals("常见问题", text(page, R.id.title_middle_textview));
        ImageView back = page.findViewById(R.id.title_left);
        // The back button must show the gray back icon, checked through the resource the drawable
        // was created from.
        assertEquals(R.mipmap.icon_back_gray, shadowOf(back.getDrawable()).getCreatedFromResId());
        WebView web = page.findViewById(R.id.webview);
        assertEquals(ApiUrls.walletLoginUrl, shadowOf(web).getLastLoadedUrl());
        // On this page the right-hand title control is the one that closes it.
        tap(page, R.id.title_right);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCreditPageOpensWithoutExtras() {
        // As InCreditDialog opens it: no title, no address
        TPWebViewActivity page = Robolectric.buildActivity(TPWebViewActivity.class).setup().get();
        // Without extras the title is empty and no address is loaded.
        assertEquals("", text(page, R.id.title_middle_textview));
        assertNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(page, R.id.title_left);
        assertTrue(page.isFinishing());
    }

    /**
     * The pop-up's WebView is read as the first child of layout_webview.
     */
    private static WebView web(PopWithWebViewActivity pop) {
        return (WebView) ((LinearLayout) pop.findViewById(R.id.layout_webview)).getChildAt(0);
    }
}
