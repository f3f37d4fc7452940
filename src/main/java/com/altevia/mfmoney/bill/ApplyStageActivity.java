/*
 * Shows an instalment application for a loan amount and a server quote passed in the intent, lets
 * the user pick 3, 6 or 12 periods, and sends the final choice through a commit dialog. The
 * monthly payment for each period is read from the quote, rounded to a whole number and shown on
 * the radio buttons. Submitting needs three things: a bound bank card, a contract signed for the
 * chosen period, and the checked agreement box. The check listener works out the submit state from
 * these flags. The signed flag is set by an EventBus sign event and cleared whenever the period
 * changes, and the commit result closes the screen.
 */
package com.altevia.mfmoney.bill;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.bill.OrderProgressBean;
import com.altevia.bean.bill.RepaymentPlanBean;
import com.altevia.bean.bill.SubmitBean;
import com.altevia.mfmoney.R;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.NumberUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.StatusBarLayout;
import com.altevia.view.TitleBuilder;
import com.altevia.view.dialog.BillApplyCommitDialog;
import com.altevia.view.dialog.BillFavorableDialog;
import com.altevia.view.dialog.BillRepaymentScheduleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class is its own listener twice over: the CompoundButton callback gates the submit button,
 * and the RadioGroup callback tracks the chosen period.
 */
public class ApplyStageActivity extends AbsBaseActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.title_statusBar)
    StatusBarLayout titleStatusBar;
    @Bind(R.id.title_left)
    ImageView titleLeft;
    @Bind(R.id.title_left_textview)
    TextView titleLeftTextview;
    @Bind(R.id.title_middle_textview)
    TextView titleMiddleTextview;
    @Bind(R.id.title_right)
    ImageView titleRight;
    @Bind(R.id.title_rlContainer)
    RelativeLayout titleRlContainer;
    @Bind(R.id.title_bar)
    LinearLayout titleBar;
    @Bind(R.id.tv_apply_money_count)
    TextView tvApplyMoneyCount;
    @Bind(R.id.rb_apply_stage_3)
    RadioButton rbApplyStage3;
    @Bind(R.id.rb_apply_stage_6)
    RadioButton rbApplyStage6;
    @Bind(R.id.rb_apply_stage_12)
    RadioButton rbApplyStage12;
    @Bind(R.id.rg_apply_stage)
    RadioGroup rgApplyStage;
    @Bind(R.id.tv_favorable)
    TextView tvFavorable;
    @Bind(R.id.rl_repayment)
    RelativeLayout rlRepayment;
    @Bind(R.id.tv_charge)
    TextView tvCharge;
    @Bind(R.id.tv_charge_date)
    TextView tvChargeDate;
    @Bind(R.id.tv_charge_plan)
    TextView tvChargePlan;
    @Bind(R.id.tv_receive_card_num)
    TextView tvReceiveCardNum;
    @Bind(R.id.rl_bank_card)
    RelativeLayout rlBankCard;
    @Bind(R.id.ll_apply)
    LinearLayout llApply;
    @Bind(R.id.cb_apply_agreement)
    CheckBox cbApplyAgreement;
    @Bind(R.id.tv_apply_agreement)
    TextView tvApplyAgreement;
    @Bind(R.id.btn_apply_submit)
    Button btnApplySubmit;
    @Bind(R.id.tv_bankName)
    TextView tvBankName;

    /**
     * This is the quote parsed from the intent. It supplies order id, dates, rates, bank card and
     * one detail entry per period.
     */
    private SubmitBean submitBean;
    private String loanAmountText;//贷款金额*100
    /**
     * initViews replaces this default with the "TYPE" extra, which is null when the extra is
     * absent.
     */
    private String applyType = "2";
    private double loanAmount;//贷款金额
    private int periods = 12;//申请的分期期数
    private double selectedPayment;//选中期数的月还款额
    /**
     * Each payment holds a whole number after rounding, and it stays 0 for any period the quote
     * does not list.
     */
    private double stage3Payment,stage6Payment,stage12Payment;
    private String cardId;//银行卡id
    /**
     * The dialog is built once in initViews and reused for each submit, and the commit event
     * dismisses it.
     */
    private BillApplyCommitDialog commitDialog;
    private String bankCardNo;//银行卡号
    private String bankName;
    private boolean agreementSigned;//协议是否签署

    private boolean hasBankCard;//是否绑定银行卡

    @Override
    protected int getLayoutId() {
        return R.layout.apply_stage_activity;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(context).withBackIcon().setMiddleTitleText("申请分期");
        // Registered here and unregistered in onDestroy; the sign event from the contract screen
        // and the commit result arrive through this registration.
        EventBus.getDefault().register(this);
        // Every change of the agreement box goes through onCheckedChanged(CompoundButton,
        // boolean), which enables submit.
        cbApplyAgreement.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initViews() {
        applyType = getIntent().getStringExtra("TYPE");
        cbApplyAgreement.setChecked(false);
        // The quote arrives as JSON text in the "submitBean" extra, and the loan amount arrives as
        // a string in hundredths.
        submitBean = com.altevia.utils.network.JsonUtils.fromJson(getIntent().getStringExtra("submitBean"), SubmitBean.class);
        loanAmountText = getIntent().getStringExtra("loanAmount");

        //协议名称着色
        String agreement = tvApplyAgreement.getText().toString();
        // The colour runs from the first "《" to the end of the label, so the label text must
        // contain that mark: indexOf returns -1 otherwise and setSpan rejects a negative start.
        int firstIndex = agreement.indexOf("《");
        SpannableString ss = new SpannableString(agreement);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_bill_delete)),
                firstIndex, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvApplyAgreement.setText(ss);

        // Entries whose period is not "3", "6" or "12" are skipped, and a later entry with the
        // same period overwrites an earlier one.
        List<SubmitBean.DetailListBean> list = submitBean.getDetailList();
        for (int i = 0; i < list.size(); i++) {
            SubmitBean.DetailListBean detailListBean = list.get(i);
            switch (detailListBean.getPeriods()) {
                case "3":
                    // Adding 0.5 before truncating rounds a positive payment to the nearest whole
                    // number: 333.5 becomes 334, while 333.49 becomes 333.
                    stage3Payment = (int)(Double.parseDouble(detailListBean.getMonthPayment()) + 0.5);
                    break;
                case "6":
                    stage6Payment = (int)(Double.parseDouble(detailListBean.getMonthPayment()) + 0.5);
                    break;
                case "12":
                    stage12Payment = (int)(Double.parseDouble(detailListBean.getMonthPayment()) + 0.5);
                    break;
            }
        }


        commitDialog = new BillApplyCommitDialog(this.context);
    }

    @Override
    protected void initData() {

        // With no amount the label shows only the currency sign and loanAmount stays 0, which
        // later takes the up-to-1000 branch. The amount is in hundredths, so "150000" becomes
        // 1500.0 and is shown as "￥1500.0".
        if (loanAmountText != null) {
            loanAmount = Double.parseDouble(loanAmountText) / 100;
            tvApplyMoneyCount.setText("￥" + loanAmount);
        } else {
            tvApplyMoneyCount.setText("￥");
        }

        if (submitBean != null) {
            List<SubmitBean.DetailListBean> list = submitBean.getDetailList();
            // The fee comes from the first detail entry only, so the detail list needs at least
            // one entry here.
            tvCharge.setText("￥"+ NumberUtils.roundParsed(list.get(0).getCommission(),2));
            tvChargeDate.setText(submitBean.getRepaymentDate());

            SubmitBean.BankCardBean bankCardBean = submitBean.getBankCard();
            // With a card already in the quote, the card row stops taking clicks. Without one, the
            // row stays clickable and prompts the user to bind a card.
            if (bankCardBean != null) {
                hasBankCard = true;
                rlBankCard.setClickable(false);
                cardId = bankCardBean.getCardId();
                bankName = bankCardBean.getBankName();
                tvBankName.setText(bankName);
                bankCardNo = bankCardBean.getBankCardNo();
                // Only the last four digits are shown, so a card number ending in 1234 appears as
                // "(1234)".
                tvReceiveCardNum.setText("(" + bankCardNo.substring(bankCardNo.length() - 4) + ")");
            } else {
                hasBankCard = false;
                rlBankCard.setClickable(true);
                tvBankName.setText("点击绑定银行卡");
                tvReceiveCardNum.setText("");
            }

            // Labels show the stored payment that submit sends, e.g. 334 is shown as "￥334*3期".
            rbApplyStage3.setText("￥" + (int)stage3Payment + "*3期");
            rbApplyStage6.setText("￥" + (int)stage6Payment + "*6期");
            rbApplyStage12.setText("￥" + (int)stage12Payment + "*12期");
        }

        // Amounts up to 1000 are limited to 3 periods: the other two buttons stop taking clicks
        // and no group listener is attached, so periods stays 3.
        if (loanAmount <= 1000) {
            ((RadioButton) rgApplyStage.getChildAt(0)).setChecked(true);
            ((RadioButton) rgApplyStage.getChildAt(1)).setClickable(false);
            ((RadioButton) rgApplyStage.getChildAt(2)).setClickable(false);
            periods = 3;
            selectedPayment = stage3Payment;
        } else {
            ((RadioButton) rgApplyStage.getChildAt(2)).setChecked(true);
            // The listener is attached after the 12-period button is checked, so that first check
            // does not reset the agreement and periods keeps its default of 12.
            rgApplyStage.setOnCheckedChangeListener(this);
            selectedPayment = stage12Payment;
        }
    }

    @OnClick({R.id.tv_favorable, R.id.tv_charge_plan, R.id.cb_apply_agreement,
            R.id.tv_apply_agreement, R.id.btn_apply_submit, R.id.rl_bank_card})
    public void onClick(View view) {
        // The case for the bank card row has no branch in this switch, so its clicks end here
        // without effect.
        switch (view.getId()) {
            case R.id.tv_favorable:
                double consumeMonthlyServiceRate = Double.parseDouble(submitBean.getCredit().getConsumeMonthlyServiceRate());
                double monthlyInterestRate = Double.parseDouble(submitBean.getCredit().getMonthlyInterestRate());
                double capitalPerMonth=loanAmount/periods;
                // The figure is one month of service fee and interest on the whole amount plus one
                // month of principal, truncated. For example, rates 0.005 and 0.01 on 1200 over 12
                // periods give 18 + 100 = 118.
                int favorable = (int) ((consumeMonthlyServiceRate + monthlyInterestRate) * loanAmount + capitalPerMonth) ;
                BillFavorableDialog dialog = new BillFavorableDialog(ApplyStageActivity.this.context, "￥" + favorable);
                dialog.show();
                break;
            case R.id.tv_charge_plan://还款计划表
                showRepaymentPlan();
                break;
            case R.id.cb_apply_agreement:
                // Once signed, the toggle the tap already made stands. The user can still uncheck
                // the box, which disables submit.
                if(agreementSigned){
                    break;
                }
                // The tap has already checked the box, so it is reset, and control falls through
                // into the signing flow on purpose.
                cbApplyAgreement.setChecked(false);
                //未签署协议时进入签署流程
            case R.id.tv_apply_agreement://点击协议

                if(!hasBankCard){
                    //未绑定银行卡
                    ToastUtils.show(context,"请先绑定银行卡");
                    break;
                }

                //先签署合同
                Intent intent = new Intent(context, StageContractActivity.class);
                intent.putExtra("order_id", submitBean.getOrderId());
                // The contract is signed for the period chosen now, which is why a later change of
                // period clears the signed flag.
                intent.putExtra("order_periods", periods);
                intent.putExtra("applyType", 2);
                startActivity(intent);

                break;
            case R.id.btn_apply_submit://提交
                // The amount goes out as the hundredths string it arrived as, and the payment goes
                // out as the double's text, such as "334.0".
                commitDialog.setData(loanAmountText, periods + "", submitBean.getRepaymentDate(), submitBean.getFirstrepaymentTime(), selectedPayment + "", submitBean.getOrderId(), cardId, applyType);
                commitDialog.show();
                break;
        }
    }

    private void showRepaymentPlan() {
        // The plan request uses the current periods, so it always matches the button chosen at
        // that moment.
        Map<String, Object> map = new HashMap<>();
        map.put("loanAmount", loanAmountText);
        map.put("periods", periods);
        map.put("applyType", applyType);
        requestManager.requestJson(RequestManager.buildUrlWithToken(context, "order/repayment"), map, new ResponseCallback(context) {
            @Override
            public void onSuccess(String response) {
                // The server reply is parsed into a plan bean, and its plan list fills the
                // schedule dialog.
                RepaymentPlanBean repaymentPlanBean = JsonUtils.fromJson3(response, RepaymentPlanBean.class);
                BillRepaymentScheduleDialog dialog = new BillRepaymentScheduleDialog(ApplyStageActivity.this.context, repaymentPlanBean.getPlanList());
                dialog.show();
            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Submit is enabled only when all three hold: the box is checked, the contract is signed
        // and a card is bound.
        if (isChecked&&agreementSigned&&hasBankCard) {
            btnApplySubmit.setEnabled(true);
        } else {
            btnApplySubmit.setEnabled(false);
        }
        if (btnApplySubmit.isEnabled()) {
            // The bottom padding is in pixels: 6 when enabled and 0 when disabled. The other three
            // sides are kept as they are.
            btnApplySubmit.setPadding(btnApplySubmit.getPaddingLeft(), btnApplySubmit.getPaddingTop(), btnApplySubmit.getPaddingRight(), 6);
        } else {
            btnApplySubmit.setPadding(btnApplySubmit.getPaddingLeft(), btnApplySubmit.getPaddingTop(), btnApplySubmit.getPaddingRight(), 0);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
        // The button's position in the group decides the period, so the three buttons must stay in
        // the order 3, 6, 12. Any other index leaves periods and payment unchanged.
        int nCurSelPart = group.indexOfChild(rb);
        switch (nCurSelPart) {
            case 0:
                periods = 3;
                selectedPayment = stage3Payment;
                break;
            case 1:
                periods = 6;
                selectedPayment = stage6Payment;
                break;
            case 2:
                periods = 12;
                selectedPayment = stage12Payment;
                break;
        }
        // A new period needs a new contract. Clearing the flag and unchecking the box sends the
        // check listener back through its test, which disables submit.
        agreementSigned = false;
        cbApplyAgreement.setChecked(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its request code, is taken as a newly bound card. Its name,
        // number and id come from the "name", "bankCardNo" and "cardId" extras.
        if (resultCode == Activity.RESULT_OK) {
            hasBankCard = true;
            bankName = getBankNameFromResult(data);
            tvBankName.setText(bankName);
            bankCardNo = data.getStringExtra("bankCardNo");
            cardId = data.getStringExtra("cardId");
            tvReceiveCardNum.setText("(" + bankCardNo.substring(bankCardNo.length() - 4) + ")");
        }
    }

    private String getBankNameFromResult(Intent data) {
        return data.getStringExtra("name");
    }

    /**
     * The signing screen saves the signature and posts "base_64_img" while this screen waits
     * behind it; sticky, so such a notice posted sticky is still delivered once registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventSignCompleted(String infos) {
        if ("base_64_img".equals(infos)) {
            // Checking the box after the flag is set lets the check listener see a signed contract
            // and enable submit, provided a card is bound.
            agreementSigned = true;
            cbApplyAgreement.setChecked(true);
            // Every sticky event on the default bus is removed, not only this one, so the notice
            // cannot be delivered again on a later registration.
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    /**
     * The commit dialog posts the reply of "order/signature"; the application is then done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCommitted(OrderProgressBean bean) {
        // The dialog is dismissed before finish so that it does not remain attached to a window
        // that is closing.
        commitDialog.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        agreementSigned = false;
        // Unchecking runs the check listener once more and leaves submit disabled. Unregistering
        // last stops any further sign or commit event from reaching this finished screen.
        cbApplyAgreement.setChecked(false);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
