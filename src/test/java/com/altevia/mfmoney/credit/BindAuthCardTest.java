/*
 * Fills the debit-card binding screen for a user at credit step 21. It waits for the user's name
 * to load and checks the masked ID number and phone. It tries the SMS button with a bad number,
 * then sends a real code, types the code the server recorded and ticks the agreement. Submitting
 * must finish the screen with result 196742 and the cardNo extra, the result the job and income
 * form receives.
 */
package com.altevia.mfmoney.credit;

import android.content.Intent;
import android.widget.EditText;

import com.altevia.mfmoney.R;
import com.altevia.mfmoney.bill.StageContractActivity;
import com.altevia.testing.TestUser;

import lender.LenderServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.altevia.testing.Ui.next;
import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static com.altevia.testing.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding the debit card, started for a result by the job and income form. */
@RunWith(RobolectricTestRunner.class)
public class BindAuthCardTest {

    @Test
    public void textedCodeBindsTheCardAndHandsItBack() {
        TestUser user = TestUser.loggedIn(RuntimeEnvironment.getApplication()).toStep(21);
        BindAuthCardActivity screen = Robolectric.buildActivity(BindAuthCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindAuthCardActivity.class)).setup().get();
        until(() -> user.realName.equals(text(screen, R.id.tv_name)));
        // Masking keeps the first three characters and those from index 14 on. For an 18-character
        // ID that is 3 shown, 11 stars and 4 shown.
        assertEquals(user.idNo.substring(0, 3) + "***********" + user.idNo.substring(14), text(screen, R.id.tv_idcard));
        // For an 11-digit mobile, the first 3 digits, 4 stars and the last 4 digits are shown.
        assertEquals(user.mobile.substring(0, 3) + "****" + user.mobile.substring(7), text(screen, R.id.et_phonenum));

        // a wrong number sends no code and leaves the button ready
        EditText phone = screen.findViewById(R.id.et_phonenum);
        // The masked text is saved and put back, so the later send goes out with the masked value
        // in the field.
        String masked = phone.getText().toString();
        phone.setText("12345");
        tap(screen, R.id.btn_send_sms);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("发送", text(screen, R.id.btn_send_sms));
        phone.setText(masked);

        ((EditText) screen.findViewById(R.id.et_card)).setText(TestUser.DEBIT_CARD);
        tap(screen, R.id.btn_send_sms);
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_input_id)).setText(LenderServer.lastSmsCode(user.mobile));

        tap(screen, R.id.cb_credit_agreement);
        Intent contract = next(screen);
        assertEquals(StageContractActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("秒分代扣服务协议", contract.getStringExtra("title"));
        assertTrue(screen.findViewById(R.id.btn_bind_submit).isEnabled());

        tap(screen, R.id.btn_bind_submit);
        until(screen::isFinishing);
        assertEquals(196742, shadowOf(screen).getResultCode());
        assertEquals(TestUser.DEBIT_CARD, shadowOf(screen).getResultIntent().getStringExtra("cardNo"));
    }
}
