/*
 * Collects job, income and bank-card details before the next credit step, and submits them once
 * all are filled and the personal-information agreement is accepted. Choices are made on other
 * screens: ItemSelectionActivity and StageContractActivity reply through an EventBus DueBillBean
 * event, and the card-binding page replies through onActivityResult. The event does not say which
 * screen sent it, so selectionType is set just before each screen is launched and onItemSelect
 * reads it to decide which field to fill. The next button is enabled only while the agreement
 * checkbox is checked. A successful submit hands control to MainActivity.routeCreditProcess.
 */
package com.altevia.mfmoney.credit;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.mine.DueBillBean;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.MainActivity;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.bill.StageContractActivity;
import com.altevia.utils.AppUtils;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.ResponseCallback;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 银行卡认证页面
 */
public class BankCardAuthActivity extends AbsBaseActivity implements EasyPermissions.PermissionCallbacks {

    @Bind(R.id.tv_job_group)
    TextView tvJobGroup;
    @Bind(R.id.tv_job_detail)
    TextView tvJobDetail;
    @Bind(R.id.et_card_income)
    EditText etCardIncome;
    @Bind(R.id.et_cash_income)
    EditText etCashIncome;
    @Bind(R.id.tv_fund)
    TextView tvFund;
    @Bind(R.id.tv_bank_card_info)
    TextView tvBankCardInfo;
    @Bind(R.id.cb_personal_info_agreement)
    CheckBox cbPersonalInfoAgreement;
    @Bind(R.id.tv_personal_info_agreement)
    TextView tvPersonalInfoAgreement;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tv_credit_card_auth)
    TextView tvCreditCardAuth;

    /**
     * Records which selection screen was opened last. onItemSelect relies on it, so it must be set
     * before the matching screen starts.
     */
    private int selectionType;
    /**
     * The three codes stay 0 until a selection arrives, and 0 counts as not chosen when next is
     * pressed.
     */
    private int occupationType;
    private int industry;
    private int isSocialSecurity;
    /**
     * Incomes are read from the text fields only when next is pressed, after their caps have been
     * applied.
     */
    private String cardIncome;
    private String cashIncome;
    /**
     * Agreement state and contract data both come from the contract screen's event; the checkbox
     * follows contractAgreed rather than user taps.
     */
    private boolean contractAgreed;
    private String contractBase64;

    @Override
    protected int getLayoutId() {
        return R.layout.bank_card_auth_activity;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so selection events are received for the
        // whole life of the page, including while the selection screens are in front.
        EventBus.getDefault().register(this);
        // This listener is the only thing that enables next, so every setChecked call below also
        // updates the button.
        cbPersonalInfoAgreement.setOnCheckedChangeListener((buttonView, isChecked) ->
                btnNext.setEnabled(isChecked));

        // 焦点变化时将收入限制在50000以内
        View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> {
            // The listener runs on both gaining and losing focus. For example, leaving the field
            // with 80000 rewrites it to 50000, while 49999 or an empty field is left as it is.
            String s = ((EditText) view).getText().toString();
            if (!AppUtils.isEmpty(s)) {
                long value = Long.parseLong(s);
                if (value >= 50000) {
                    ((EditText) view).setText("50000");
                }
            }
        };
        etCashIncome.setOnFocusChangeListener(onFocusChangeListener);
        etCardIncome.setOnFocusChangeListener(onFocusChangeListener);

        // 信用卡认证开关
        HashMap<String, Object> params = new HashMap<>();
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.assureInitPath),
                params, new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String jsonBean) {
                        // The reply is compared as a bare string. true in any letter case shows
                        // the credit-card link; anything else hides it with INVISIBLE, which keeps
                        // its layout space.
                        if ("true".equalsIgnoreCase(jsonBean)) {
                            tvCreditCardAuth.setVisibility(View.VISIBLE);
                        } else {
                            tvCreditCardAuth.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_next, R.id.fab, R.id.rl_job_group, R.id.rl_job_detail, R.id.rl_fund,
            R.id.rl_bank_card_info, R.id.ll_contract, R.id.cb_personal_info_agreement,
            R.id.tv_credit_card_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // The field still being typed in loses its focus, so its cap applies before reading.
                etCardIncome.clearFocus();
                etCashIncome.clearFocus();
                cardIncome = etCardIncome.getText().toString().trim();
                cashIncome = etCashIncome.getText().toString().trim();
                // A bank card label that still starts with 请 means onActivityResult has not yet
                // replaced the placeholder with a card number.
                if (industry == 0 || occupationType == 0 || isSocialSecurity == 0 ||
                        AppUtils.isEmpty(cardIncome) || AppUtils.isEmpty(cashIncome) ||
                        tvBankCardInfo.getText().toString().startsWith("请")) {
                    ToastUtils.show(context, "请输入完整信息");
                    return;
                }
                submitJobInfo();
                break;
            case R.id.fab: // 客服电话
                callCustomerService();
                break;
            case R.id.rl_job_group:
                Intent occupationIntent = new Intent(context, ItemSelectionActivity.class);
                selectionType = ItemSelectionActivity.TYPE_OCCUPATION;
                occupationIntent.putExtra("type", selectionType);
                occupationIntent.putExtra("title", "选择职业类别");
                startActivity(occupationIntent);
                break;
            case R.id.rl_job_detail:
                Intent industryIntent = new Intent(context, ItemSelectionActivity.class);
                selectionType = ItemSelectionActivity.TYPE_INDUSTRY;
                industryIntent.putExtra("type", selectionType);
                industryIntent.putExtra("title", "选择所属行业");
                startActivity(industryIntent);
                break;
            case R.id.rl_fund:
                Intent fundIntent = new Intent(context, ItemSelectionActivity.class);
                selectionType = ItemSelectionActivity.TYPE_SOCIAL_INSURANCE;
                fundIntent.putExtra("type", selectionType);
                fundIntent.putExtra("title", "是否缴纳公积金");
                startActivity(fundIntent);
                break;
            case R.id.rl_bank_card_info:
                // 跳转至绑卡页面
                if (tvBankCardInfo.getText().toString().startsWith("请")) {
                    startActivityForResult(new Intent(context, BindAuthCardActivity.class), 0);
                }
                break;
            case R.id.cb_personal_info_agreement:
            case R.id.ll_contract:
                // A tap on the checkbox toggles it, but this line resets it to contractAgreed at
                // once, so it can become checked only through the contract screen's event.
                cbPersonalInfoAgreement.setChecked(contractAgreed);
                selectionType = ItemSelectionActivity.TYPE_AGREEMENT;
                Intent protocolIntent = new Intent(context, StageContractActivity.class);
                protocolIntent.putExtra("applyType", 3);
                // 传递BASE64编码
                if (!AppUtils.isEmpty(contractBase64)) {
                    protocolIntent.putExtra("BASE64", contractBase64);
                }
                // 加载协议
                protocolIntent.putExtra("URL",
                        ApiUrls.walletLoginPrefixUrl + PreferenceUtils.getInstance(this).getString("mfAppToken", "") + "/2");
                protocolIntent.putExtra("title", "个人信息授权书");
                startActivity(protocolIntent);
                break;
            case R.id.tv_credit_card_auth:
                // Finishing first removes this page from the back stack before
                // CreditCardAuthActivity opens.
                context.finish();
                goTo(context, CreditCardAuthActivity.class);
                break;
        }
    }

    /**
     * Same permission flow as the Alipay page: request code 1033 must match the annotation so that
     * a grant runs this method again and places the call.
     */
    @AfterPermissionGranted(1033)
    public void callCustomerService() {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tel_permission_alert),
                    1033, permissions);
        }
    }

    /**
     * 提交职业与收入信息
     */
    private void submitJobInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("occupationType", occupationType);
        params.put("industry", industry);
        params.put("isSocialSecurity", isSocialSecurity);
        // Incomes are sent multiplied by 100; for example, a capped field of 50000 is sent as
        // 5000000.
        params.put("cardSalary", Long.parseLong(cardIncome) * 100);
        params.put("cashSalary", Long.parseLong(cashIncome) * 100);
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.assureSubmitPath),
                params, new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String jsonBean) {
                        if ("true".equalsIgnoreCase(jsonBean)) {
                            MainActivity.routeCreditProcess(context);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelect(DueBillBean dueBillBean) {
        // For the three selection fields, the event's status is parsed as an integer code and its
        // msg becomes the shown label. For the agreement, status is compared with true and msg
        // holds the contract's BASE64 data.
        switch (selectionType) {
            case ItemSelectionActivity.TYPE_OCCUPATION:
                // Switching to the char_stress colour marks the row as filled in.
                tvJobGroup.setTextColor(getResources().getColor(R.color.char_stress));
                tvJobGroup.setText(dueBillBean.getMsg());
                occupationType = Integer.parseInt(dueBillBean.getStatus());
                break;
            case ItemSelectionActivity.TYPE_INDUSTRY:
                tvJobDetail.setTextColor(getResources().getColor(R.color.char_stress));
                tvJobDetail.setText(dueBillBean.getMsg());
                industry = Integer.parseInt(dueBillBean.getStatus());
                break;
            case ItemSelectionActivity.TYPE_SOCIAL_INSURANCE:
                tvFund.setTextColor(getResources().getColor(R.color.char_stress));
                tvFund.setText(dueBillBean.getMsg());
                isSocialSecurity = Integer.parseInt(dueBillBean.getStatus());
                break;
            case ItemSelectionActivity.TYPE_AGREEMENT:
                contractAgreed = "true".equalsIgnoreCase(dueBillBean.getStatus());
                contractBase64 = dueBillBean.getMsg();
                cbPersonalInfoAgreement.setChecked(contractAgreed);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 196742 with a non-null intent updates the card label; the request code
        // is not checked.
        if (data == null) return;
        switch (resultCode) {
            case 196742:
                String cardNo = data.getStringExtra("cardNo");
                tvBankCardInfo.setText(cardNo);
                tvBankCardInfo.setTextColor(getResources().getColor(R.color.char_stress));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the stored agreement state each time the page comes back to the front, so the
        // checkbox and the next button match what the contract screen last reported.
        cbPersonalInfoAgreement.setChecked(contractAgreed);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions run the annotated callCustomerService after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
