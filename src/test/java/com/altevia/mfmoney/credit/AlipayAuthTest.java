/*
 * Drives the Alipay authorisation screen under Robolectric for a logged-in user moved to credit
 * step 20. It checks the tip text and the colour span over part of it, waits for the QR image to
 * load, then taps refresh and expects the status screen to be started with type 196613 while this
 * screen finishes.
 */
package com.altevia.mfmoney.credit;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.mfmoney.R;
import com.altevia.testing.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.altevia.testing.Ui.next;
import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Alipay authorisation, started by the credit route (code 20) without extras. */
@RunWith(RobolectricTestRunner.class)
public class AlipayAuthTest {

    @Test
    public void qrCodeIsShownAndTheScanLeadsToThePreAuthStatus() {
        TestUser.loggedIn(RuntimeEnvironment.getApplication()).toStep(20);
        AlipayAuthActivity screen = Robolectric.buildActivity(AlipayAuthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlipayAuthActivity.class)).setup().get();
        Spanned tips = (Spanned) ((TextView) screen.findViewById(R.id.tv_alipay_auth_tips)).getText();
        assertEquals("请使用支付宝扫描下方二维码完成授权，授权后点击刷新", tips.toString());
        // getSpans returns every ForegroundColorSpan overlapping characters 3 to 6, and only the
        // last one is asserted, so other spans over that range may come before it.
        ForegroundColorSpan[] spans = tips.getSpans(3, 6, ForegroundColorSpan.class);
        assertEquals(0xffff4c53, spans[spans.length - 1].getForegroundColor());
        // The QR drawable can arrive after setup, so until polls for it rather than asserting at
        // once.
        until(() -> ((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable() != null);

        tap(screen, R.id.btn_refresh);
        Intent status = next(screen);
        assertEquals(PreAuthActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(196613, status.getIntExtra("type", 0));
        assertTrue(screen.isFinishing());
    }
}
