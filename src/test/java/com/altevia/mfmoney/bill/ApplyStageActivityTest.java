package com.altevia.mfmoney.bill;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.altevia.global.ApiUrls;
import com.altevia.global.App;
import com.altevia.mfmoney.R;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;
import com.altevia.utils.PreferenceUtils;
import com.altevia.view.dialog.BillApplyCommitDialog;
import com.altevia.view.dialog.BillFavorableDialog;
import com.altevia.view.dialog.BillRepaymentScheduleDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.altevia.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyStageActivityTest {

    private static final String SUBMIT = "{\"detailList\":[{\"periods\":\"3\",\"monthPayment\":\"1030\",\"commission\":\"30\"},"
            + "{\"periods\":\"6\",\"monthPayment\":\"530\",\"commission\":\"30\"},{\"periods\":\"12\",\"monthPayment\":\"280\",\"commission\":\"30\"}],"
            + "\"repaymentDate\":\"每月15日\",\"firstrepaymentTime\":\"2027-01-15\",\"orderId\":\"88\","
            + "\"bankCard\":{\"cardId\":\"7\",\"bankName\":\"工商银行\",\"bankCardNo\":\"" + TestUser.DEBIT_CARD + "\"},"
            + "\"credit\":{\"consumeMonthlyServiceRate\":\"0.01\",\"monthlyInterestRate\":\"0.005\"}}";

    @Test
    public void appliesForInstalmentsOnceSigned() {
        App app = (App) RuntimeEnvironment.getApplication();
        TestUser user = TestUser.loggedIn(app).approved();
        Intent start = new Intent(app, ApplyStageActivity.class).putExtra("TYPE", "2")
                .putExtra("loanAmount", "300000").putExtra("submitBean", SUBMIT);
        ApplyStageActivity screen = Robolectric.buildActivity(ApplyStageActivity.class, start).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("￥3000.0", text(root, R.id.tv_apply_money_count));
        assertEquals("￥1031*3期", text(root, R.id.rb_apply_stage_3));
        assertEquals("￥281*12期", text(root, R.id.rb_apply_stage_12));
        assertTrue(((RadioButton) root.findViewById(R.id.rb_apply_stage_12)).isChecked());
        assertEquals("￥30.0", text(root, R.id.tv_charge));
        assertEquals("(3445)", text(root, R.id.tv_receive_card_num));

        Ui.tap(root.findViewById(R.id.tv_favorable));
        Dialog favorable = ShadowDialog.getLatestDialog();
        assertTrue(favorable instanceof BillFavorableDialog);
        assertEquals("优惠后每月还款：￥295", text(favorable.getWindow().getDecorView(), R.id.tv_dialog_favorable));
        favorable.dismiss();

        Ui.tap(root.findViewById(R.id.tv_charge_plan));
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof BillRepaymentScheduleDialog);
        RecyclerView rows = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_repay);
        assertEquals(12, rows.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        Ui.tap(root.findViewById(R.id.tv_apply_agreement));
        Intent contract = shadowOf(screen).getNextStartedActivity();
        assertEquals(StageContractActivity.class.getName(), contract.getComponent().getClassName());
        StageContractActivity page = Robolectric.buildActivity(StageContractActivity.class, contract).setup().get();
        Ui.tap(page.findViewById(R.id.btn_commot));
        assertEquals(2, shadowOf(page).getNextStartedActivity().getIntExtra("applyType", -1));
        // What HandWriteActivity does with applyType 2 once the name is written.
        PreferenceUtils.getInstance(app).putString("base_64_img", TestUser.PHOTO);
        EventBus.getDefault().post("base_64_img");
        assertTrue(((CheckBox) root.findViewById(R.id.cb_apply_agreement)).isChecked());
        assertTrue(root.findViewById(R.id.btn_apply_submit).isEnabled());

        Ui.tap(root.findViewById(R.id.btn_apply_submit));
        Dialog commit = ShadowDialog.getLatestDialog();
        assertTrue(commit instanceof BillApplyCommitDialog);
        assertEquals("3000.0", text(commit.getWindow().getDecorView(), R.id.tv_total_amount));
        assertEquals("12", text(commit.getWindow().getDecorView(), R.id.tv_count));
        Ui.tap(commit.findViewById(R.id.btn_bill_konw));
        Ui.until(screen::isFinishing);
        assertEquals("300000", user.call(ApiUrls.baseUrl + ApiUrls.orderListPath).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("loanAmount").getAsString());
    }
}
