/*
 * Robolectric tests that show each dialog on a bare Activity, tap its views and check the texts,
 * the dismissal, the next started screen, the callbacks and the EventBus posts. Each test
 * registers the instance on the default EventBus, so String events posted during the test collect
 * in posted. tearDown unregisters the instance and drops sticky events, so a sticky Boolean from
 * one test never reaches the next. The SMS tests run the dialog against LenderServer, reading the
 * code it last sent to the user's mobile, or against a FixedAnswers reply for the check request.
 */
package com.altevia.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.altevia.credit.webview.TPWebViewActivity;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.credit.AlipayAuthActivity;
import com.altevia.mfmoney.login.WeChatServiceActivity;
import com.altevia.testing.FixedAnswers;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;
import com.altevia.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lender.LenderServer;

import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static com.altevia.testing.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs from CustomerServiceDialog on, each shown on a screen as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class DialogsSecondTest {

    /**
     * A plain Activity with no layout of its own; every dialog is built on it, and started intents
     * and granted permissions are read from it.
     */
    private Activity screen;
    /**
     * onEvent fills this in post order, and the periods test compares it to the exact sequence of
     * posts.
     */
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void setUp() {
        Ui.freshInstall();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Without this registration the String posts from PeriodsChoiceDialog would have no
        // subscriber here and posted would stay empty.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // FavorableSuccessDialog's test leaves a sticky Boolean; removing it keeps a later
        // getStickyEvent from seeing a stale value.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Only String events arrive here; in the periods test they are the tapped period values, e.g.
     * "10" and then "3".
     */
    @Subscribe
    public void onEvent(String periods) {
        posted.add(periods);
    }

    private Dialog shown(Dialog dialog) {
        dialog.show();
        // Lets work the dialog queues on show run before the caller reads or taps its views.
        Ui.idle();
        return dialog;
    }

    @Test
    public void customerServiceHandsEachEntrysNumberToTheCallDialog() {
        Dialog dialog = shown(new CustomerServiceDialog(screen));
        // Tapping an entry closes the list and opens a CustomerCallDialog, which becomes
        // ShadowDialog's latest dialog.
        tap(dialog.findViewById(R.id.ll_shangjia));
        assertFalse(dialog.isShowing());
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call instanceof CustomerCallDialog && call.isShowing());
        assertEquals("确定拨打电话：4000000002吗？", text(call, R.id.tv_tip));

        call.dismiss();
        // The list is shown again, and the next assertion still reads the first call dialog, so
        // the second entry updates that same instance.
        shown(dialog);
        tap(dialog.findViewById(R.id.ll_miaofen));
        assertEquals("确定拨打电话：4000000001吗？", text(call, R.id.tv_tip));
        // The permission is granted before OK is tapped, and the test then expects a started
        // intent whose data is tel: plus the chosen number.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(call.findViewById(R.id.btn_ok));
        assertEquals("tel:4000000001", Ui.next(screen).getDataString());
    }

    @Test
    public void noticesShowTheirTextsAndClose() {
        Dialog ecom = shown(new EcomTipDialog(screen));
        assertEquals("电商授权", text(ecom, R.id.tv_charge_finish_state));
        assertEquals("请先授权一家您最常用的电商帐号。", text(ecom, R.id.tv_dialog_tip));
        tap(ecom.findViewById(R.id.btn_bill_konw));
        assertFalse(ecom.isShowing());

        Dialog freight = shown(new FreightTipDialog(screen));
        tap(freight.findViewById(R.id.tv_continue));
        assertFalse(freight.isShowing());
        Dialog address = shown(new SaveAddressFailDialog(screen));
        tap(address.findViewById(R.id.tv_continue));
        assertFalse(address.isShowing());
    }

    @Test
    public void favorableDialogsCloseThenTellTheCaller() {
        // A one-element array lets the lambdas count; the count carries over from the first
        // dialog, so it reads 2 after the second.
        int[] calls = {0};
        Dialog failed = shown(new FavorablefailedDialog(screen, () -> calls[0]++));
        assertEquals("继续购买", text(failed, R.id.tv_charge_finish_state));
        assertEquals("需所有分期商品完成购买，才能享受优惠费率，请继续完成购买。", text(failed, R.id.tv_dialog_tip));
        tap(failed.findViewById(R.id.iv_cancel));
        assertFalse(failed.isShowing());
        assertEquals(1, calls[0]);

        Dialog success = shown(new FavorableSuccessDialog(screen, () -> calls[0]++));
        assertEquals("提交成功了", text(success, R.id.tv_title));
        assertEquals("恭喜您已完成商品购买！\n已享受优惠费率。", text(success, R.id.tv_tip));
        assertEquals("查看详情", text(success, R.id.btn_after));
        assertEquals("继续购买", text(success, R.id.go_credit));
        tap(success.findViewById(R.id.go_credit));
        assertFalse(success.isShowing());
        assertEquals(2, calls[0]);
        // After both dialogs, Boolean.TRUE sits as a sticky event on the default EventBus;
        // tearDown removes it.
        assertEquals(Boolean.TRUE, EventBus.getDefault().getStickyEvent(Boolean.class));
    }

    @Test
    public void inCreditContinuesInTheCreditWebFlow() {
        Dialog dialog = shown(new InCreditDialog(screen));
        assertEquals("获取额度中", text(dialog, R.id.tv_title));
        assertEquals("您上次获取额度就差一点点就完成了\n现在是否需要继续完成？", text(dialog, R.id.tv_tip));
        assertEquals("取消", text(dialog, R.id.btn_after));
        tap(dialog.findViewById(R.id.go_credit));
        // The tap must start TPWebViewActivity, and only after that is the dialog checked closed.
        Ui.next(screen, TPWebViewActivity.class);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payNowNamesTheCardAndLeadsToService() {
        // The tip is built from these two preferences: the bank name as given and the card's tail,
        // 3445 for TestUser.DEBIT_CARD.
        PreferenceUtils.getInstance(screen).putString("bankName", "招商银行");
        PreferenceUtils.getInstance(screen).putString("bankCardNo", TestUser.DEBIT_CARD);
        Dialog dialog = shown(new PayNowDialog(screen));
        assertEquals("还款提示", text(dialog, R.id.tv_title));
        assertEquals("请在还款日前存足还款金额至招商银行（尾号3445），系统将自动扣款", text(dialog, R.id.tv_tip));
        tap(dialog.findViewById(R.id.btn_after));
        assertEquals(WeChatServiceActivity.class.getName(), Ui.started(screen));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void periodsActLikeRadioButtonsAndPostEachChange() {
        // Built with "3", so that box starts checked.
        Dialog dialog = shown(new PeriodsChoiceDialog(screen, "3"));
        CheckBox three = dialog.findViewById(R.id.cb_periods_3);
        CheckBox ten = dialog.findViewById(R.id.cb_periods_10);
        assertTrue(three.isChecked());
        tap(ten);
        // A second tap on the already checked box leaves it checked and posts nothing, so posted
        // ends as "10", "3" after the later tap on three.
        tap(ten);
        assertTrue(ten.isChecked());
        assertFalse(three.isChecked());
        tap(three);
        assertEquals(java.util.Arrays.asList("10", "3"), posted);
        tap(dialog.findViewById(R.id.btn_commit));
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds the parameters SendSmsDialog takes: an empty token and website, the user's mobile and
     * a fixed password. Showing the dialog starts its countdown at once.
     */
    private Dialog smsDialog(TestUser user) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", "");
        params.put("mobile", user.mobile);
        params.put("website", "");
        params.put("password", "123456");
        return shown(new SendSmsDialog(screen, params));
    }

    @Test
    public void smsCodeFromTheResendChecksThePhone() {
        // With the user moved to step 2, a correct code leads on to AlipayAuthActivity and route
        // 20.
        TestUser user = TestUser.loggedIn(screen).toStep(2);
        Dialog dialog = smsDialog(user);
        assertTrue(text(dialog, R.id.tv_send_sms).matches("\\d+s"));
        // 61 seconds of looper time outlast the countdown, after which the button reads 发送 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送", text(dialog, R.id.tv_send_sms));

        // The code from before the resend; waiting until the code changes shows the resend reached
        // LenderServer before the new code is typed.
        String before = LenderServer.lastSmsCode(user.mobile);
        tap(dialog.findViewById(R.id.tv_send_sms));
        assertTrue(text(dialog, R.id.tv_send_sms).matches("\\d+s"));
        until(() -> !LenderServer.lastSmsCode(user.mobile).equals(before));
        ((EditText) dialog.findViewById(R.id.et_input_id)).setText(LenderServer.lastSmsCode(user.mobile));
        tap(dialog.findViewById(R.id.button));
        assertEquals(AlipayAuthActivity.class.getName(), Ui.started(screen));
        assertEquals(20, user.route());
        tap(dialog.findViewById(R.id.iv_cancel));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void smsCodeMissingOrWrongIsTold() {
        Dialog dialog = smsDialog(TestUser.loggedIn(screen).toStep(2));
        // With nothing typed, the toast is checked at once, with no wait.
        tap(dialog.findViewById(R.id.button));
        assertEquals("请输入正确验证码", Ui.toast());
        ((EditText) dialog.findViewById(R.id.et_input_id)).setText("000000");
        tap(dialog.findViewById(R.id.button));
        // A wrong code goes to the server, and the dialog closes before the 验证码错误 toast is read.
        until(() -> !dialog.isShowing());
        assertEquals("验证码错误", Ui.toast());
    }

    @Test
    public void smsCheckWithNoNextStepNorTextKeepsTheDialog() throws Exception {
        Dialog dialog = smsDialog(TestUser.loggedIn(screen));
        // A lender that answers the check with a bare status: no next step, no text
        try (FixedAnswers lender = new FixedAnswers(ApiUrls.moChecksmsPath, "{\"StatusCode\":0}")) {
            ((EditText) dialog.findViewById(R.id.et_input_id)).setText("123456");
            tap(dialog.findViewById(R.id.button));
            // Waits until the latest dialog shown is closed, which marks the check as done while
            // the SMS dialog itself stays up.
            until(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // With neither a next step nor text in the answer, the dialog stays open and no activity
        // is started.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
