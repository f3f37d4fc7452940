/*
 * Shows a success screen with three dates computed by DateUtils from the current time and a status
 * line built from the bank name and card number in the intent. It then requests the repayment plan
 * for the given loan amount and period count. The dialog is created with an empty list before the
 * request goes out. The response later swaps in the server's plan through setList, so a tap on the
 * plan row before the reply shows an empty schedule.
 */
package com.altevia.mfmoney.bill;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.bill.RepaymentPlanBean;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.utils.DateUtils;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;
import com.altevia.view.dialog.BillRepaymentScheduleDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditResultSuccessActivity extends AbsBaseActivity implements View.OnClickListener{

    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_finance_date)
    TextView tv_finance_date;
    @Bind(R.id.tv_bank_date)
    TextView tv_bank_date;
    @Bind(R.id.tv_arrive_date)
    TextView tv_arrive_date;
    private BillRepaymentScheduleDialog planDialog;
    /**
     * Only seeds the dialog with an empty list. The callback's local variable of the same name
     * shadows it, and this field is never reassigned.
     */
    private List<RepaymentPlanBean.PlanListBean> planList;
    private String loanMoney,periods;
    private String bankName,bankCardNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_result_success;
    }

    @Override
    protected void initViews() {
        // All three dates come from this one instant, so they stay consistent with each other.
        Date makeDate = new Date();
        String financeDate;
        String bankDate;
        String arriveDate;
        financeDate = DateUtils.format(DateUtils.getFinanceDate(makeDate));
        bankDate = DateUtils.format(DateUtils.getBankDate(makeDate));
        arriveDate = DateUtils.format(DateUtils.getArriveDate(makeDate));
        tv_finance_date.setText(financeDate);
        tv_bank_date.setText(bankDate);
        tv_arrive_date.setText(arriveDate);
        loanMoney = getIntent().getStringExtra("loanMoney");
        periods = getIntent().getStringExtra("periods");
        bankName = getIntent().getStringExtra("bankName");
        // The intent key is "bankcardNo" with a lower-case c, and the sender must use exactly that
        // spelling.
        bankCardNo = getIntent().getStringExtra("bankcardNo");
        // credit_success_tips is filled with the bank name first and the card number second.
        tv_status.setText(String.format(getResources().getString(R.string.credit_success_tips), bankName, bankCardNo));
        planList = new ArrayList<>();
        // The dialog must exist before initPage sends the request, so the response callback finds
        // it non-null.
        planDialog = new BillRepaymentScheduleDialog(this,planList);
        // initPage reads loanMoney and periods, so it has to run after they are taken from the
        // intent.
        initPage();
    }

    @Override
    @OnClick({ R.id.ll_return_plan})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_return_plan:
                // Shows whatever list the dialog holds at the moment: empty until the plan
                // response has arrived.
                planDialog.show();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(this)
                .withBackIcon()
                .setMiddleTitleText("申请成功");
    }

    public void initPage(){
        Map<String,Object> map = new HashMap<>();
        map.put("loanMoney",loanMoney);
        map.put("periods",periods);
        // The request URL is built from ApiUrls.repaymentPath through
        // RequestManager.buildOtherUrlWithToken.
        String tempUrl = RequestManager.buildOtherUrlWithToken(CreditResultSuccessActivity.this, ApiUrls.repaymentPath);
        requestManager.requestJson(tempUrl, map, new ResponseCallback(CreditResultSuccessActivity.this) {
            @Override
            public void onSuccess(String response) {
                // A null bean, such as from a reply that cannot be parsed, changes nothing, and
                // the dialog keeps its current list.
                RepaymentPlanBean bean = JsonUtils.fromJson3(response, RepaymentPlanBean.class);
                if (bean != null){
                    List<RepaymentPlanBean.PlanListBean> planList = bean.getPlanList();
                    if (planDialog != null){
                        planDialog.setList(planList);
                    }
                }
            }
        },false);
    }
}
