/*
 * Tests the loan screen after a setUp that creates an advanced user, saves the session and stores
 * the server's reported quota in availableLimit. open() builds the screen and waits for the fee
 * text, which appears once the quote arrives. The tests cover amount corrections, the period
 * sheet, the repayment plan and contract signing through StageContractActivity. They also cover
 * both outcomes of borrowing: the success screen for a bound, signed user, and the refusal screen
 * when a loan is still open.
 */
package com.altevia.mfmoney.bill;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.altevia.global.ApiUrls;
import com.altevia.global.App;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.mine.PlatformDiversionActivity;
import com.altevia.mfmoney.regist.HandWriteActivity;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;
import com.altevia.utils.DateUtils;
import com.altevia.utils.PreferenceUtils;
import com.altevia.view.CreditConfirmDialog;
import com.altevia.view.MyBottomSheetDialog;
import com.altevia.view.dialog.BillRepaymentScheduleDialog;
import com.altevia.view.dialog.CommonNormalDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Date;

import static com.altevia.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loan screen, started as home starts it, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {

    private App app;
    private TestUser user;
    private ActivityController<CreditActivity> controller;
    private CreditActivity screen;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // An approved user whose quota MainActivity would have stored in prefs availableLimit.
        user = TestUser.loggedIn(app).toStep(8).saveSession(app);
        // The quota is read from the server's quota answer, so the screen and the server work from
        // the same figure.
        PreferenceUtils.getInstance(app).putString("availableLimit", user.call(ApiUrls.baseUrl
                + ApiUrls.creditQuotaPath).getAsJsonObject().get("availableQuota").getAsString());
    }

    /** Quota 5 x 8000 yuan of income: 40000 yuan. */
    private void open() {
        controller = Robolectric.buildActivity(CreditActivity.class).setup();
        screen = controller.get();
        // The fee field stays empty until the quote has come back.
        Ui.until(() -> !text(screen, R.id.tv_charge).isEmpty());
    }

    /**
     * Types an amount and presses borrow, which validates the amount before anything else.
     */
    private void enter(String amount) {
        Ui.type(screen, R.id.et_loan_money, amount);
        Ui.tap(screen, R.id.btn_credit_now);
    }

    @Test
    public void quotesTheQuotaAndCorrectsTheAmount() {
        open();
        // The amount starts at the full quota. The fee is 1% of 40000 for each of the default
        // three periods: 3 x 400 = ¥1200.00.
        assertEquals("40000", text(screen, R.id.et_loan_money));
        assertEquals("¥1200.00", text(screen, R.id.tv_charge));
        assertEquals("请绑定还款卡", text(screen, R.id.tv_card_info));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_card_arrow).getVisibility());

        // Each invalid amount is corrected in place. Below 500 becomes 500, a non-multiple of 100
        // such as 1250 becomes 1300, and anything above the quota becomes the quota.
        enter("450");
        assertEquals("金额不能小于500", Ui.toast());
        assertEquals("500", text(screen, R.id.et_loan_money));
        enter("1250");
        assertEquals("金额只能是100的倍数", Ui.toast());
        assertEquals("1300", text(screen, R.id.et_loan_money));
        enter("40100");
        assertEquals("金额不能高于最大额度", Ui.toast());
        assertEquals("40000", text(screen, R.id.et_loan_money));
    }

    @Test
    public void aQuotaOfNoWholeHundredsTakesTheLastHundredBelowIt() {
        // The prefilled quota, 1234.56, is not a whole hundred. The correction gives 1200, and
        // pressing borrow with a valid amount moves on to the card check.
        PreferenceUtils.getInstance(app).putString("availableLimit", "123456");
        open();
        Ui.tap(screen, R.id.btn_credit_now);
        assertEquals("金额只能是100的倍数", Ui.toast());
        assertEquals("1200", text(screen, R.id.et_loan_money));
        Ui.tap(screen, R.id.btn_credit_now);
        assertEquals("请先绑定还款卡", text(ShadowDialog.getLatestDialog(), R.id.tv_tip));
    }

    @Test
    public void thePeriodSheetChangesThePeriodsAndTheQuote() {
        open();
        // The same sheet instance is checked again after 900 is typed, so the sheet is reused
        // rather than rebuilt.
        Ui.tap(screen, R.id.tv_periods);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof MyBottomSheetDialog && sheet.isShowing());
        Ui.tap(sheet.findViewById(R.id.tv_periods_12));
        assertFalse(sheet.isShowing());
        assertEquals("12期", text(screen, R.id.tv_periods));
        // Twelve periods at 1% of 40000 each give 12 x 400 = ¥4800.00, quoted again after the
        // change.
        Ui.until(() -> text(screen, R.id.tv_charge).equals("¥4800.00"));

        // Below 1000 only 3 periods are offered.
        Ui.type(screen, R.id.et_loan_money, "900");
        Ui.tap(screen, R.id.tv_periods);
        // Below 1000 the 6- and 12-period options are hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_periods_6).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_periods_12).getVisibility());
        Ui.tap(sheet.findViewById(R.id.tv_periods_3));
        assertEquals("3期", text(screen, R.id.tv_periods));
    }

    @Test
    public void showsTheRepaymentPlan() {
        open();
        Ui.tap(screen, R.id.ll_return_plan);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BillRepaymentScheduleDialog);
        RecyclerView rows = (RecyclerView) dialog.findViewById(R.id.rv_dialog_repay);
        Ui.until(() -> rows.getAdapter().getItemCount() == 3);
        // The list is measured and laid out by hand so that its rows exist as children to read.
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 600);
        // 40000 yuan in 3: a third of the principal plus 1% fee, the last period takes the rest.
        assertEquals("13733.33", text(rows.getChildAt(0), R.id.tv_payment));
        // Each of the first rows is 13333.33 + 400 = 13733.33. Two such rows leave 13333.34 of
        // principal, so the last row is 13733.34.
        assertEquals("13733.34", text(rows.getChildAt(2), R.id.tv_payment));
    }

    @Test
    public void signsTheContractThroughTheContractScreen() {
        user.approved();
        open();
        // After approved(), the card info must end with the tail 3445.
        Ui.until(() -> text(screen, R.id.tv_card_info).endsWith("（尾号3445）"));
        Ui.tap(screen, R.id.cb_credit_agreement);
        CheckBox agreement = (CheckBox) screen.findViewById(R.id.cb_credit_agreement);
        // Tapping the unchecked box does not tick it. It opens the contract page instead, and the
        // box is ticked only after signing.
        assertFalse(agreement.isChecked());
        StageContractActivity page = Ui.next(screen, StageContractActivity.class);
        String url = page.getIntent().getStringExtra("URL");
        // The contract address is walletTravelUrl, then the quota in hundredths (40000 as
        // 4000000), the period count 3, and the user token.
        assertEquals(ApiUrls.walletTravelUrl + "4000000/3/" + user.token, url);

        assertEquals("借款合同", text(page, R.id.title_middle_textview));
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.mfwv_contract)).getLastLoadedUrl());
        Ui.tap(page, R.id.btn_commot);
        Intent sign = Ui.next(page);
        assertEquals(HandWriteActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(1, sign.getIntExtra("applyType", -1));
        assertEquals(user.realName, sign.getStringExtra("name"));

        // What HandWriteActivity does with applyType 1 once the name is written.
        TestUser.signLoanContract(app);
        // The page must close through the app's activity bookkeeping. The agreement is then
        // checked and disabled, so it cannot be unticked.
        app.finishActivitiesOf(Collections.<Class>singletonList(StageContractActivity.class));
        assertTrue(page.isFinishing());
        assertTrue(agreement.isChecked());
        assertFalse(agreement.isEnabled());
    }

    @Test
    public void borrowsOnceACardIsBoundAndTheContractSigned() {
        open();
        // Borrowing is gated in order: a bound card first, then a signed contract, then the
        // confirm dialog.
        Ui.tap(screen, R.id.btn_credit_now);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("请先绑定还款卡", text(tip, R.id.tv_tip));
        Ui.tap(tip.findViewById(R.id.btn_ok));
        assertEquals(BindRefundCardActivity.class.getName(), Ui.started(screen));

        user.approved();
        // Pausing and resuming makes the screen load the card that approved() has now bound.
        controller.pause().resume();
        Ui.until(() -> text(screen, R.id.tv_card_info).endsWith("（尾号3445）"));
        Ui.tap(screen, R.id.btn_credit_now);
        tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof CommonNormalDialog && tip.isShowing());
        assertEquals("别忘了签署您的借款协议哦", text(tip, R.id.tv_tip));
        Ui.tap(tip.findViewById(R.id.btn_ok));
        assertFalse(tip.isShowing());

        TestUser.signLoanContract(app);
        Ui.tap(screen, R.id.btn_credit_now);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CreditConfirmDialog);
        // The confirmation repeats the amount, the period count and the first payment from the
        // plan.
        assertEquals("40000.00", text(confirm, R.id.tv_loan_money));
        assertEquals("3", text(confirm, R.id.tv_period));
        assertEquals("13733.33", text(confirm, R.id.tv_period_refund));
        Ui.tap(confirm.findViewById(R.id.btn_bill_confirm));
        Ui.until(screen::isFinishing);
        CreditResultSuccessActivity success = Ui.next(screen, CreditResultSuccessActivity.class);
        assertTrue(text(success, R.id.tv_status).contains("3445"));
        // The finance date must start with today's date, comparing the first ten characters of
        // DateUtils' format.
        String today = DateUtils.format(new Date()).substring(0, 10);
        assertEquals(today, text(success, R.id.tv_finance_date).substring(0, 10));
        Ui.tap(success, R.id.ll_return_plan);
        RecyclerView rows = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_repay);
        Ui.until(() -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aRefusedLoanLeadsToTheRefusalScreenAndOtherPlatforms() {
        // A loan still open: the lender refuses the next one.
        user.approved().borrowed(50000);
        open();
        TestUser.signLoanContract(app);
        Ui.tap(screen, R.id.btn_credit_now);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_bill_confirm));
        Ui.until(screen::isFinishing);
        CreditResultFailActivity fail = Ui.next(screen, CreditResultFailActivity.class);
        // The refusal text arrives whole in the intent, and the screen shows it with a line break
        // after its fifth character.
        assertEquals("您有借款尚未结清", fail.getIntent().getStringExtra("displayInfo"));
        assertEquals("您有借款尚\n未结清", text(fail, R.id.displayInfo));
        Ui.tap(fail, R.id.btn_others_app);
        // Choosing other platforms opens the diversion screen and closes the refusal screen.
        assertEquals(PlatformDiversionActivity.class.getName(), Ui.started(fail));
        assertTrue(fail.isFinishing());
    }
}
