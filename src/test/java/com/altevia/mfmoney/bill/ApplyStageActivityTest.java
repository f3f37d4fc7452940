/*
 * Starts the instalment screen with a loan amount and a SUBMIT JSON that describes the period
 * options, the card and the rates, then checks the figures it shows. The main test opens the
 * favourable-payment and schedule dialogs and signs the contract through StageContractActivity. It
 * then submits and asks the server, through the user's session, for the order list to confirm the
 * new order's amount. The second test checks which period is chosen for a smaller amount.
 */
package com.altevia.mfmoney.bill;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.altevia.global.ApiUrls;
import com.altevia.global.App;
import com.altevia.mfmoney.R;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;
import com.altevia.view.dialog.BillApplyCommitDialog;
import com.altevia.view.dialog.BillFavorableDialog;
import com.altevia.view.dialog.BillRepaymentScheduleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.altevia.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplyStageActivityTest {

    /**
     * Holds three period options with their monthly payments and a shared commission, the order id
     * 88 that the sign intent must carry, and a card whose tail appears on screen.
     */
    private static final String SUBMIT = "{\"detailList\":[{\"periods\":\"3\",\"monthPayment\":\"1030\",\"commission\":\"30\"},"
            + "{\"periods\":\"6\",\"monthPayment\":\"530\",\"commission\":\"30\"},{\"periods\":\"12\",\"monthPayment\":\"280\",\"commission\":\"30\"}],"
            + "\"repaymentDate\":\"每月15日\",\"firstrepaymentTime\":\"2027-01-15\",\"orderId\":\"88\","
            + "\"bankCard\":{\"cardId\":\"7\",\"bankName\":\"工商银行\",\"bankCardNo\":\"" + TestUser.DEBIT_CARD + "\"},"
            + "\"credit\":{\"consumeMonthlyServiceRate\":\"0.01\",\"monthlyInterestRate\":\"0.005\"}}";

    @Test
    public void appliesForInstalmentsOnceSigned() {
        App app = (App) RuntimeEnvironment.getApplication();
        TestUser user = TestUser.loggedIn(app).approved();
        // loanAmount is in hundredths, so 300000 shows as ￥3000.0.
        Intent start = new Intent(app, ApplyStageActivity.class).putExtra("TYPE", "2")
                .putExtra("loanAmount", "300000").putExtra("submitBean", SUBMIT);
        ApplyStageActivity screen = Robolectric.buildActivity(ApplyStageActivity.class, start).setup().get();
        assertEquals("￥3000.0", text(screen, R.id.tv_apply_money_count));
        // The payments the commit sends.
        assertEquals("￥1030*3期", text(screen, R.id.rb_apply_stage_3));
        assertEquals("￥280*12期", text(screen, R.id.rb_apply_stage_12));
        // For this amount the 12-period option is preselected.
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_apply_stage_12)).isChecked());
        assertEquals("￥30.0", text(screen, R.id.tv_charge));
        // Only the card's last four digits are shown, in parentheses.
        assertEquals("(3445)", text(screen, R.id.tv_receive_card_num));

        Ui.tap(screen, R.id.tv_favorable);
        Dialog favorable = ShadowDialog.getLatestDialog();
        assertTrue(favorable instanceof BillFavorableDialog);
        // This fixes the favourable monthly figure the dialog shows for the preselected 12
        // periods.
        assertEquals("优惠后每月还款：￥295", text(favorable, R.id.tv_dialog_favorable));
        favorable.dismiss();

        Ui.tap(screen, R.id.tv_charge_plan);
        // The schedule dialog appears asynchronously. The test waits for it, then expects one row
        // per period of the checked option.
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof BillRepaymentScheduleDialog);
        RecyclerView rows = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_repay);
        assertEquals(12, rows.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        Ui.tap(screen, R.id.tv_apply_agreement);
        StageContractActivity page = Ui.next(screen, StageContractActivity.class);
        Ui.tap(page, R.id.btn_commot);
        Intent sign = Ui.next(page);
        // The sign intent carries applyType 2 and SUBMIT's orderId, whereas the loan screen's test
        // expects applyType 1.
        assertEquals(2, sign.getIntExtra("applyType", -1));
        assertEquals("88", sign.getStringExtra("order_id"));
        // Signing completes without the handwriting screen, after which the agreement box must be
        // ticked and submit enabled.
        TestUser.signLoanContract(app);
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_apply_agreement)).isChecked());
        assertTrue(screen.findViewById(R.id.btn_apply_submit).isEnabled());

        Ui.tap(screen, R.id.btn_apply_submit);
        Dialog commit = ShadowDialog.getLatestDialog();
        assertTrue(commit instanceof BillApplyCommitDialog);
        // The commit dialog shows the amount in whole units, 300000 as 3000.0, and the chosen
        // count of 12 periods.
        assertEquals("3000.0", text(commit, R.id.tv_total_amount));
        assertEquals("12", text(commit, R.id.tv_count));
        Ui.tap(commit.findViewById(R.id.btn_bill_konw));
        Ui.until(screen::isFinishing);
        // The server's first order must hold the requested amount, which shows the submit reached
        // it.
        assertEquals("300000", user.call(ApiUrls.baseUrl + ApiUrls.orderListPath).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("loanAmount").getAsString());
    }

    @Test
    public void upTo1000OnlyThreeInstalmentsArePlanned() {
        App app = (App) RuntimeEnvironment.getApplication();
        TestUser.loggedIn(app).approved();
        Intent start = new Intent(app, ApplyStageActivity.class).putExtra("TYPE", "2")
                .putExtra("loanAmount", "100000").putExtra("submitBean", SUBMIT);
        ApplyStageActivity screen = Robolectric.buildActivity(ApplyStageActivity.class, start).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_apply_stage_3)).isChecked());
        Ui.tap(screen, R.id.tv_charge_plan);
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof BillRepaymentScheduleDialog);
        RecyclerView rows = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_repay);
        assertEquals(3, rows.getAdapter().getItemCount());
    }
}
