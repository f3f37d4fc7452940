/*
 * Opens the repayment-card binding screen for a user advanced with toStep(8) and waits until
 * loading fills in the name field. One test checks the prefilled identity, card and masked phone,
 * then binds the card successfully. The other runs three refusals in order: an empty card, a short
 * phone number and a card the server rejects.
 */
package com.altevia.mfmoney.bill;

import android.app.Dialog;
import android.widget.EditText;

import com.altevia.mfmoney.R;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;
import com.altevia.view.dialog.CommonNormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.altevia.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindRefundCardActivityTest {

    private TestUser user;
    private BindRefundCardActivity screen;

    private void open() {
        // open() sets both fields, so each test calls it before touching the screen.
        user = TestUser.loggedIn(RuntimeEnvironment.getApplication()).toStep(8);
        screen = Robolectric.buildActivity(BindRefundCardActivity.class).setup().get();
        // The name arrives after the screen's request returns, so an empty name means the prefill
        // has not happened yet.
        Ui.until(() -> !text(screen, R.id.tv_name).isEmpty());
    }

    @Test
    public void prefillsTheCardAndBindsIt() {
        open();
        assertEquals(user.realName, text(screen, R.id.tv_name));
        assertEquals(user.idNo, text(screen, R.id.tv_idcard));
        assertEquals(TestUser.DEBIT_CARD, text(screen, R.id.et_card));
        // While unfocused, the phone keeps characters 0 to 2 and from 7 on with **** between them.
        // Focusing it reveals the full number.
        assertEquals(user.mobile.substring(0, 3) + "****" + user.mobile.substring(7), text(screen, R.id.et_phonenum));
        screen.findViewById(R.id.et_phonenum).requestFocus();
        assertEquals(user.mobile, text(screen, R.id.et_phonenum));

        Ui.tap(screen, R.id.btn_bind_submit);
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof CommonNormalDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("还款卡绑定成功", text(dialog, R.id.tv_tip));
        assertEquals("返回提现申请首页", text(dialog, R.id.btn_ok));
        Ui.tap(dialog.findViewById(R.id.btn_ok));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesAnEmptyCardABadPhoneAndACardTheServerRefuses() {
        open();
        EditText card = (EditText) screen.findViewById(R.id.et_card);
        EditText phone = (EditText) screen.findViewById(R.id.et_phonenum);
        // Each step corrects the previous error so the next check is reached. An empty card fails
        // locally. The card 1234 passes that check but the phone 12345 fails. With a valid phone,
        // the server refuses the card.
        card.setText("");
        Ui.tap(screen, R.id.btn_bind_submit);
        assertEquals(screen.getString(R.string.str_invalid_bankcard_alert), Ui.toast());

        card.setText("1234");
        // The field is focused before typing, so the full text is edited rather than its masked
        // form.
        phone.requestFocus();
        phone.setText("12345");
        Ui.tap(screen, R.id.btn_bind_submit);
        assertEquals(screen.getString(R.string.str_invalid_phone), Ui.toast());

        phone.setText(user.mobile);
        Ui.tap(screen, R.id.btn_bind_submit);
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof CommonNormalDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请输入正确的借记卡卡号", text(dialog, R.id.tv_tip));
        Ui.tap(dialog.findViewById(R.id.btn_ok));
        // Dismissing the refusal keeps the screen open for another try.
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
