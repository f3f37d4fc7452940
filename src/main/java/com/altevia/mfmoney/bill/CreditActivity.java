/*
 * Lets the user pick a loan amount and a number of periods, sign the loan contract and submit the
 * loan. The amount is held in whole yuan in loanAmount, kept in step with the text field by
 * onTextChanged and corrected by validateLoanAmount. Every request sends it times 100, as cents.
 * requestRefundInfo refreshes the bank card, monthly payment and fee after corrections and on each
 * resume, and its response also sets hasBankCard and periods. Submitting runs in order: the click
 * checks the amount, card and signature, the confirm dialog calls applyLoan, and an approved check
 * calls submitCredit, which on a parsed response opens the success or failure screen and finishes.
 */
package com.altevia.mfmoney.bill;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.CreditResultBean;
import com.altevia.bean.RefundInfoBean;
import com.altevia.bean.bill.RepaymentPlanBean;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.utils.NumberUtils;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ScreenUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.CreditConfirmDialog;
import com.altevia.view.MyBottomSheetDialog;
import com.altevia.view.TitleBuilder;
import com.altevia.view.dialog.BillRepaymentScheduleDialog;
import com.altevia.view.dialog.CommonNormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:立即借款
 */
public class CreditActivity extends AbsBaseActivity implements TextWatcher,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.et_loan_money)
    EditText et_loan_money;

    @Bind(R.id.tv_periods)
    TextView tv_periods;

    @Bind(R.id.tv_charge)
    TextView tv_charge;

    @Bind(R.id.tv_card_info)
    TextView tv_card_info;

    @Bind(R.id.cb_credit_agreement)
    CheckBox cb_credit_agreement;

    @Bind(R.id.btn_credit_now)
    Button btn_credit_now;

    @Bind(R.id.rl_bank_card)
    RelativeLayout rl_bank_card;

    @Bind(R.id.iv_card_arrow)
    ImageView iv_card_arrow;

    /**
     * Mirrors the checkbox, but onCheckedChanged only lets it become true once signImage holds a
     * signature.
     */
    private boolean agreementChecked;

    /**
     * Requested amount in whole yuan; requests send it times 100, so 1200 goes out as 120000.
     */
    private int loanAmount;

    /**
     * Upper bound in whole yuan, read once in initViews from the stored available limit.
     */
    private int maxLoanAmount;

    /**
     * Number of repayment periods: 3, 6 or 12 from the picker, and overwritten by the periods
     * value in each parsed refund-info response.
     */
    private int periods = 3;

    private MyBottomSheetDialog periodDialog;

    private TextView periods3View, periods6View, periods12View;

    private CommonNormalDialog tipDialog, signTipDialog;

    /**
     * Set from the last parsed refund-info response: true when it carried a bank card number. It
     * decides whether the contract and submit clicks go ahead or show the bind-card tip.
     */
    private boolean hasBankCard;

    private String bankName;

    private String bankCardNo;

    private String monthlyPayment;

    private String installmentFee;

    /**
     * Base64 signature read from preferences when the signature event arrives. It stays empty
     * until then, which blocks submission and keeps the agreement box unchecked.
     */
    private String signImage;

    /**
     * The same list instance is handed to the schedule dialog in initViews.
     */
    private List<RepaymentPlanBean.PlanListBean> repaymentPlanList;

    private BillRepaymentScheduleDialog repaymentScheduleDialog;

    CreditConfirmDialog confirmDialog;

    /**
     * 以下属性用于监听软键盘的弹出与收起
     */
    //主布局
    RelativeLayout mainLayout;
    //软键盘是否弹出的标记
    private boolean keyboardVisible;
    //对于 activity 最顶层布局的监听
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Runs on each global layout pass of the main layout and infers the keyboard state from
        // how much of the root view the visible window frame leaves out.
        @Override
        public void onGlobalLayout() {

            Rect r = new Rect();

            //r will be populated with the coordinates of your view that area still visible.
            mainLayout.getWindowVisibleDisplayFrame(r);

            int statusBarH = ScreenUtils.getStatusBarHeight(CreditActivity.this);//状态栏高度
            int screenH = mainLayout.getRootView().getHeight();
            // For example, a 1920 px root view with a visible frame from 60 to 1000 gives softH
            // 980; minus a 60 px status bar that leaves 920, above 160, so the keyboard counts as
            // shown.
            int softH = screenH - (r.bottom - r.top);
            // The flag only flips when the value crosses the 160 px mark, so a layout pass at
            // exactly 160 changes nothing.
            if (keyboardVisible) {
                //如果软键盘是弹出的状态，并且觉得实在太小，认为是隐藏了
                if (softH - statusBarH < 160) {
                    keyboardVisible = false;
                    //隐藏后清除 et_loan_money 的焦点，以便于 onFocusChange 正常响应
                    et_loan_money.clearFocus();
                }
            } else {
                //如果软件盘是隐藏的状态，并且不知道为啥，高度大于了160，认为是弹出了
                if (softH - statusBarH > 160) {
                    keyboardVisible = true;
                }
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        //初始化还款计划列表和对话框
        repaymentPlanList = new ArrayList<>();
        repaymentScheduleDialog = new BillRepaymentScheduleDialog(this,repaymentPlanList);

        //可借额度（以分存储）换算为元，作为最大值和初始金额
        maxLoanAmount = Integer.parseInt(PreferenceUtils.getInstance(this).getString("availableLimit", "0")) / 100;
        loanAmount = maxLoanAmount;
        et_loan_money.setText(maxLoanAmount + "");
        //监听软键盘的弹出与收起
        mainLayout = (RelativeLayout)findViewById(R.id.layout_main);
        // The listener is removed again in onDestroy.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //移除软键盘监听
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }else {
            mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected void initData() {
        cb_credit_agreement.setOnCheckedChangeListener(this);
        // The watcher keeps loanAmount equal to the typed number on every edit, while correction
        // waits for focus loss or a click.
        et_loan_money.addTextChangedListener(this);
        //失去焦点时校验金额并刷新还款信息
        et_loan_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus is the point where the typed amount is corrected and the repayment
                // figures are fetched for it.
                if (!hasFocus){
                    validateLoanAmount();
                    requestRefundInfo();
                }
            }
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(this).withBackIcon().setMiddleTitleText("立即借款");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on resume picks up a card bound in BindRefundCardActivity, which this screen
        // opens from several places.
        requestRefundInfo();
    }

    @Override
    @OnClick({R.id.tv_periods, R.id.rl_bank_card, R.id.ll_return_plan, R.id.tv_credit_agreement, R.id.btn_credit_now})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_periods://期数选择
                // Clearing focus first runs the focus listener, which corrects the amount text
                // before showPeriodDialog parses it.
                et_loan_money.clearFocus();
                showPeriodDialog();
                break;
            case R.id.rl_bank_card://绑定银行卡
                startActivity(new Intent(this, BindRefundCardActivity.class));
                break;
            // The amount is corrected before both requests so the fetched figures match what the
            // field shows.
            case R.id.ll_return_plan://查看还款计划
                validateLoanAmount();
                requestRefundInfo();
                showRepaymentPlan();
                break;
            case R.id.tv_credit_agreement://借款协议
                if (hasBankCard) {
                    //跳加载借款合同的H5页面
                    Intent intent = new Intent(context, StageContractActivity.class);
                    // The contract page URL carries the amount in cents, the periods and the app
                    // token; 1200 yuan over 6 periods gives the base followed by 120000/6/ and the
                    // token.
                    intent.putExtra("URL", ApiUrls.walletTravelUrl + loanAmount * 100 + "/" + periods + "/" + PreferenceUtils.getInstance(this).getString("mfAppToken", ""));
                    intent.putExtra("title", "借款合同");
                    // A signature already received is passed along with it.
                    if (!TextUtils.isEmpty(signImage)) {
                        intent.putExtra("BASE64", signImage);
                    }
                    intent.putExtra("applyType", 1);
                    startActivity(intent);
                } else {
                    if (tipDialog == null) {
                        tipDialog = new CommonNormalDialog(this);
                        tipDialog.setTv_title("温馨小贴士");
                        tipDialog.setTv_tip("请先绑定还款卡");
                        tipDialog.setBtn_ok("绑定银行卡");
                        tipDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(CreditActivity.this, BindRefundCardActivity.class));
                                tipDialog.dismiss();
                            }
                        });
                    }
                    tipDialog.show();
                }
                break;
            case R.id.btn_credit_now://立即借款
                // Submission continues only when the amount needed no correction; a corrected
                // amount is written into the field and the user must tap again.
                if (validateLoanAmount()) {
                    // This request answers asynchronously, so the hasBankCard check below uses the
                    // value from the latest response already received.
                    requestRefundInfo();
                    if (!hasBankCard) {
                        if (tipDialog == null) {
                            tipDialog = new CommonNormalDialog(this);
                            tipDialog.setTv_title("温馨小贴士");
                            tipDialog.setTv_tip("请先绑定还款卡");
                            tipDialog.setBtn_ok("绑定银行卡");
                            tipDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(CreditActivity.this, BindRefundCardActivity.class));
                                    tipDialog.dismiss();
                                }
                            });
                        }
                        tipDialog.show();
                    } else {
                        // Returning here skips the confirm dialog until the signature event has
                        // filled signImage.
                        if (TextUtils.isEmpty(signImage)) {
                            if (signTipDialog == null) {
                                signTipDialog = new CommonNormalDialog(this);
                                signTipDialog.setTv_title("温馨小贴士");
                                signTipDialog.setTv_tip("别忘了签署您的借款协议哦");
                                signTipDialog.setBtn_ok("确定");
                            }
                            signTipDialog.show();
                            return;
                        }
                        // The confirm dialog is built once; its button runs applyLoan, so the loan
                        // request starts only from this dialog.
                        if (confirmDialog == null) {
                            confirmDialog = new CreditConfirmDialog(this);
                            confirmDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    applyLoan();
                                    confirmDialog.dismiss();
                                }
                            });
                        }

                        // Amounts reach formatCents as cents strings: loanAmount times 100, and
                        // monthlyPayment, a yuan string, parsed and times 100, so "412.5" becomes
                        // "41250.0".
                        confirmDialog.setmLoadMoney(NumberUtils.formatCents(String.valueOf(loanAmount * 100)));
                        confirmDialog.setmPeriod(String.valueOf(periods));
                        confirmDialog.setmRefundPerPeriod(NumberUtils.formatCents(String.valueOf(Double.parseDouble(String.valueOf(monthlyPayment)) * 100)));
                        confirmDialog.show();
                    }
                }
                break;
            // These ids belong to the period dialog's views. Their clicks reach this method
            // through listeners set in showPeriodDialog, not through @OnClick.
            case R.id.iv_close:
                if (periodDialog.isShowing()) {
                    periodDialog.cancel();
                }
                break;
            case R.id.tv_periods_3:
                periods = 3;
                onPeriodSelected();
                break;
            case R.id.tv_periods_6:
                periods = 6;
                onPeriodSelected();
                break;
            case R.id.tv_periods_12:
                periods = 12;
                onPeriodSelected();
                break;
        }
    }

    /**
     * 初始化期限并弹出选择框
     */
    public void showPeriodDialog() {
        // The dialog and its views are built on the first call only and reused afterwards; each of
        // its four views sends clicks to this activity's onClick.
        if (periodDialog == null) {
            periodDialog = new MyBottomSheetDialog(this, 200);
            View dialogView = getLayoutInflater().inflate(R.layout.layout_period_dialog, null);
            ImageView closeView = (ImageView) dialogView.findViewById(R.id.iv_close);
            periods3View = (TextView) dialogView.findViewById(R.id.tv_periods_3);
            periods6View = (TextView) dialogView.findViewById(R.id.tv_periods_6);
            periods12View = (TextView) dialogView.findViewById(R.id.tv_periods_12);

            closeView.setOnClickListener(this);
            periods3View.setOnClickListener(this);
            periods6View.setOnClickListener(this);
            periods12View.setOnClickListener(this);
            periodDialog.setContentView(dialogView);
        }
        //小于1000显示3期
        if (Integer.parseInt(et_loan_money.getText().toString()) < 1000) {
            periods6View.setVisibility(View.GONE);
            periods12View.setVisibility(View.GONE);
        } else {
            periods6View.setVisibility(View.VISIBLE);
            periods12View.setVisibility(View.VISIBLE);
        }
        periodDialog.show();
    }

    /**
     * 处理输入的金额，超出范围或者不是整百时进行修正，金额有效时返回 true
     */
    public boolean validateLoanAmount() {
        // Checks run in order: below 500, above the maximum, then multiple of 100. Only an amount
        // that passes unchanged returns true; for example 300 becomes 500, and 1500 over a 1200
        // maximum becomes 1200, both returning false.
        boolean valid = false;
        //设置最小值
        if (loanAmount < 500) {
            loanAmount = 500;
            ToastUtils.show(this, "金额不能小于500");
        }
        //设置最大值
        else if (loanAmount > maxLoanAmount) {
            loanAmount = maxLoanAmount;
            ToastUtils.show(this, "金额不能高于最大额度");
        } else if (loanAmount % 100 == 0) {
            valid = true;
        } else {
            ToastUtils.show(this, "金额只能是100的倍数");
            // Division by 100.0 keeps the fraction for the rounding. For example, 1250 gives 12.5,
            // rounds up to 13, and becomes 1300. Rounding up stops at the last whole hundred of the
            // maximum, so a maximum of 1234 turns 1234 into 1200.
            loanAmount = Math.min((int) Math.ceil(loanAmount / 100.0) * 100, maxLoanAmount / 100 * 100);
        }
        // Runs after every branch, so a corrected amount under 1000 also resets periods and its
        // label to 3.
        if (loanAmount < 1000) {
            periods = 3;
            tv_periods.setText(periods + "期");
        }
        // Writing the value back fires onTextChanged, which parses the same number into
        // loanAmount.
        et_loan_money.setText(String.valueOf(loanAmount));
        // If the field still has focus, clearing it runs the focus listener, which validates again
        // and fetches refund info; by then the amount is already correct.
        et_loan_money.clearFocus();
        return valid;
    }

    /**
     * 显示还款计划
     */
    private void showRepaymentPlan(){
        // Recreates the dialog around the shared list if it is missing.
        if (repaymentScheduleDialog==null){
            repaymentScheduleDialog = new BillRepaymentScheduleDialog(this,repaymentPlanList);
        }
        // The dialog opens at once; its list is filled later, when the response of
        // requestRepaymentPlan calls setList.
        requestRepaymentPlan();
        repaymentScheduleDialog.show();
    }

    /**
     * 期数选择后操作
     */
    private void onPeriodSelected() {
        // Validation runs before the request so that an amount under 1000 pulls periods back to 3
        // before it is sent and shown.
        validateLoanAmount();
        requestRefundInfo();
        tv_periods.setText(periods + "期");
        periodDialog.cancel();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text leaves loanAmount at its previous value, so clearing the field keeps the last
        // typed amount.
        if (!TextUtils.isEmpty(s)) {
            loanAmount = Integer.parseInt(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a signature the box is forced back to unchecked and the contract page opens so
        // the user can sign; getSignImg checks the box once the signature arrives.
        if (TextUtils.isEmpty(signImage)) {
            agreementChecked = false;
            cb_credit_agreement.setChecked(false);
            //跳加载借款合同的H5页面
            Intent intent = new Intent(context, StageContractActivity.class);
            intent.putExtra("URL", ApiUrls.walletTravelUrl + loanAmount * 100 + "/" + periods + "/" + PreferenceUtils.getInstance(this).getString("mfAppToken", ""));
            intent.putExtra("applyType", 1);
            intent.putExtra("title", "借款合同");
            startActivity(intent);
            return;
        } else {
            // Once signed, the box follows the user's choice, though getSignImg also disables it.
            agreementChecked = isChecked;
        }
    }

    /**
     * 申请借款
     */
    public void applyLoan() {
        // Step one of submission: the server checks whether this amount may be borrowed. Status
        // "1" leads on to submitCredit; any other status or a network error opens the failure
        // screen with the server's message and finishes this screen.
        Map<String, Object> map = new HashMap<>();
        map.put("loanMoney", String.valueOf(loanAmount * 100));
        String url = RequestManager.buildOtherUrlWithToken(this, ApiUrls.isSubmitPath);
        requestManager.requestJson(url, map, new ResponseCallback(this) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String displayInfo = jsonObject.getString("displayInfo");
                    if ("1".equals(jsonObject.getString("operationStatus"))) {
                        submitCredit();
                    } else {
                        Intent intent = new Intent(CreditActivity.this, CreditResultFailActivity.class);
                        intent.putExtra("displayInfo", displayInfo);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the screen stays as it is.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                Intent intent = new Intent(CreditActivity.this, CreditResultFailActivity.class);
                intent.putExtra("displayInfo", msg);
                startActivity(intent);
                finish();
            }
        }, false);
    }

    /**
     * 查询还款卡及每期还款信息并更新显示
     */
    public void requestRefundInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("loanMoney", String.valueOf(loanAmount * 100));
        map.put("periods", String.valueOf(periods));
        String url = RequestManager.buildOtherUrlWithToken(this, ApiUrls.lookRepaymentPath);
        requestManager.requestJson(url, map, new ResponseCallback(this) {
            @Override
            public void onSuccess(String result) {
                RefundInfoBean refundInfoBean = JsonUtils.fromJson3(result, RefundInfoBean.class);
                // A response that does not parse leaves every field and view unchanged.
                if (refundInfoBean != null) {
                    bankName = refundInfoBean.getBankName();
                    bankCardNo = refundInfoBean.getBankCardNo();
                    if (TextUtils.isEmpty(bankCardNo)) {
                        iv_card_arrow.setVisibility(View.VISIBLE);
                        hasBankCard = false;
                        tv_card_info.setText("请绑定还款卡");
                    } else {
                        iv_card_arrow.setVisibility(View.GONE);
                        hasBankCard = true;
                        // The label shows the bank name and the last four characters of the card
                        // number.
                        tv_card_info.setText(refundInfoBean.getBankName() + "（尾号" + bankCardNo.substring(bankCardNo.length() - 4) + "）");
                        // Both the label and the card row stop taking taps once a card is bound.
                        tv_card_info.setClickable(false);
                        rl_bank_card.setClickable(false);
                    }
                    monthlyPayment = refundInfoBean.getMonthlyPayment();
                    // Later requests use the periods value from the response.
                    periods = Integer.parseInt(refundInfoBean.getPeriods());
                    //分期手续费
                    installmentFee = refundInfoBean.getInstallmentFee();
                    // The fee arrives in yuan and is turned into a cents string for formatCents,
                    // so "12.5" becomes "1250.0".
                    tv_charge.setText("¥" + NumberUtils.formatCents(String.valueOf(Double.parseDouble(String.valueOf(installmentFee)) * 100)));
                }
            }
        }, false);
    }

    /**
     * 查看还款计划
     */
    public void requestRepaymentPlan() {
        Map<String, Object> map = new HashMap<>();
        map.put("loanMoney", String.valueOf(loanAmount * 100));
        map.put("periods", String.valueOf(periods));
        String url = RequestManager.buildOtherUrlWithToken(this, ApiUrls.repaymentPath);
        requestManager.requestJson(url, map, new ResponseCallback(this) {
            @Override
            public void onSuccess(String result) {
                RepaymentPlanBean repaymentPlanBean = JsonUtils.fromJson3(result, RepaymentPlanBean.class);
                // The dialog is updated only when the response parsed and the dialog exists.
                if (repaymentPlanBean!=null){
                    List<RepaymentPlanBean.PlanListBean> planListBeens = repaymentPlanBean.getPlanList();
                    if (repaymentScheduleDialog!=null){
                        repaymentScheduleDialog.setList(planListBeens);
                    }
                }
            }
        }, false);
    }

    /**
     * 提交借款
     */
    public void submitCredit() {
        // Step two, called only from applyLoan after an approved check: it creates the order with
        // the amount, periods and signature.
        Map<String, Object> map = new HashMap<>();
        map.put("loanMoney", String.valueOf(loanAmount * 100));
        map.put("periods", String.valueOf(periods));
        map.put("signImage", String.valueOf(signImage));
        String url = RequestManager.buildOtherUrlWithToken(this, ApiUrls.createOrderPath);
        requestManager.requestJson(url, map, new ResponseCallback(this) {
            @Override
            public void onSuccess(String result) {
                CreditResultBean submitResultBean = JsonUtils.fromJson3(result, CreditResultBean.class);
                // A response that does not parse leaves the user on this screen.
                if (submitResultBean != null) {
                    if ("1".equals(submitResultBean.getOperationStatus())) {
                        Intent intent = new Intent(CreditActivity.this, CreditResultSuccessActivity.class);
                        intent.putExtra("bankName", bankName);
                        // Only the last four characters of the card number go to the success
                        // screen.
                        intent.putExtra("bankcardNo", bankCardNo.substring(bankCardNo.length() - 4));
                        intent.putExtra("loanMoney", String.valueOf(loanAmount * 100));
                        intent.putExtra("periods", String.valueOf(periods));
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(CreditActivity.this, CreditResultFailActivity.class);
                        intent.putExtra("displayInfo", submitResultBean.getDisplayInfo());
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                Intent intent = new Intent(CreditActivity.this, CreditResultFailActivity.class);
                intent.putExtra("displayInfo", msg);
                startActivity(intent);
                finish();

            }
        }, false);
    }

    /**
     * Runs on the main thread for every String posted on the default EventBus while this screen is
     * registered; only the message base_64_img is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSignImg(String msg) {
        //收到签名图片已保存的通知
        if ("base_64_img".equals(msg)) {
            signImage = PreferenceUtils.getInstance(this).getString("base_64_img", "");
            // Checking the box runs onCheckedChanged, which now finds a signature and sets
            // agreementChecked.
            cb_credit_agreement.setChecked(true);
            //协议签署后不可再点击
            cb_credit_agreement.setEnabled(false);
        }
    }

}
