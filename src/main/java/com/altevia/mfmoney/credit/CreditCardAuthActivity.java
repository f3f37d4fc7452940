/*
 * Takes a credit card number, looks up its issuing bank when the number box loses focus, and
 * submits the card for validation before moving on in the credit flow. On start it fetches the
 * user's phone number from the bind-card init request, and the validation request later sends that
 * number. The looked-up card details are kept in creditCardInfo and supply the card fields sent on
 * next. A link closes this screen and opens BankCardAuthActivity instead, and the title icon dials
 * customer service.
 */
package com.altevia.mfmoney.credit;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.credit.BindCardInitBean;
import com.altevia.bean.credit.QueryCreditCardBean;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.MainActivity;
import com.altevia.mfmoney.R;
import com.altevia.utils.AppUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.JsonUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CreditCardAuthActivity extends AbsBaseActivity implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.et_credit_card)
    EditText etCreditCard;
    @Bind(R.id.et_card_type)
    EditText etCardType;
    /**
     * Filled by queryCardInfo; its card number, card ID and bank name go into the validation
     * request.
     */
    private QueryCreditCardBean creditCardInfo;
    /**
     * Phone number from the init reply, sent as phoneNum.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.credit_card_auth_activity;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(this).withBackIcon()
                .setMiddleTitleText("信用卡激活").setRightIcon(R.mipmap.icon_kefu).setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCustomerService();
            }
        });
    }

    @Override
    protected void initViews() {
        Map<String, Object> map = new HashMap<String, Object>();
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(activity, ApiUrls.assureBindCardInitPath), map, new ResponseCallback(activity) {
            @Override
            public void onSuccess(String response) {
                BindCardInitBean bean = JsonUtils.fromJson(response, BindCardInitBean.class);
                mobile = bean.getMobile();
            }
        }, false);
        etCreditCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The bank name box is enabled only while the card box has focus.
                etCardType.setEnabled(hasFocus);
                // The lookup runs on focus loss and only for a non-empty number, so each time
                // focus leaves with text, a new query replaces creditCardInfo.
                if (!hasFocus) {
                    String creditCard = ((EditText) v).getText().toString().trim();
                    if (!AppUtils.isEmpty(creditCard)) {
                        queryCardInfo(creditCard);
                    }
                }
            }
        });
    }

    /**
     * 信用卡信息查询
     */
    private void queryCardInfo(String creditCard) {
        Map<String, Object> map = new HashMap<>();
        map.put("bankCardNo", creditCard);
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(activity, ApiUrls.queryCreditCardPath), map, new ResponseCallback(activity) {
            @Override
            public void onSuccess(String response) {
                creditCardInfo = JsonUtils.fromJson(response, QueryCreditCardBean.class);
                // An empty bank name leaves the box as it was, so the next button stays blocked if
                // the box was empty.
                if (!AppUtils.isEmpty(creditCardInfo.getCardIssuingBankName())) {
                    etCardType.setText(creditCardInfo.getCardIssuingBankName());
                }
            }
        });
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.btn_next, R.id.tv_credit_investigation_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // A filled bank name box marks a finished lookup; without it, the user is told to
                // check the card first.
                if(AppUtils.isEmpty(etCardType.getText().toString())){
                    ToastUtils.show(activity,"请先验卡");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // The card fields come from the last lookup reply, not from the box.
                map.put("bankCode", creditCardInfo.getCardNumber());
                map.put("bankCardNo", creditCardInfo.getCardID());
                map.put("phoneNum", mobile);
                map.put("accountBank", creditCardInfo.getCardIssuingBankName());
                map.put("source", "");
                requestManager.requestJson(RequestManager.buildBackupUrlWithToken(activity, ApiUrls.validBankCreditPath), map, new ResponseCallback(activity) {
                    @Override
                    public void onSuccess(String response) {
                        // After validation succeeds, control passes to
                        // MainActivity.routeCreditProcess for the next step.
                        MainActivity.routeCreditProcess(activity);
                    }
                });
                break;
            case R.id.tv_credit_investigation_auth:
                // This screen is finished before BankCardAuthActivity opens, so going back from
                // there does not return here.
                activity.finish();
                openActivity(activity, BankCardAuthActivity.class);
                break;
        }
    }

    /**
     * Places a call to the fixed service number when CALL_PHONE is held; otherwise it asks for
     * that permission under request code 1033, and the annotation runs this method again once it
     * is granted.
     */
    @AfterPermissionGranted(1033)
    public void callCustomerService() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + "4001234567"));
            //直接拨打客服电话
            startActivity(intent);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.tel_permission_alert),
                    1033, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Forwarding to EasyPermissions lets the 1033 annotation rerun callCustomerService once the
     * call permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
