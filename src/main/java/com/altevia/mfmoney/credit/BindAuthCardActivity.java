/*
 * Shows the user's name, masked ID number, card number and masked phone from a bind-card init
 * request, then lets the user request an SMS code and submit the card for binding. Which phone
 * number is sent depends on the box text. While it still shows the mask, the number from the init
 * reply is used; once retyped, the typed number must pass validation. Submit works only with the
 * agreement box checked, and a successful bind hands the card number back to the caller and closes
 * the screen.
 */
package com.altevia.mfmoney.credit;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.credit.BindCardInitBean;
import com.altevia.bean.login.SmsBean;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.bill.StageContractActivity;
import com.altevia.utils.AppUtils;
import com.altevia.utils.CodeCountDownTimer;
import com.altevia.utils.InputValidator;
import com.altevia.utils.PreferenceUtils;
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

public class BindAuthCardActivity extends AbsBaseActivity implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_idcard)
    TextView tvIdcard;
    @Bind(R.id.et_card)
    EditText etCard;
    @Bind(R.id.et_phonenum)
    EditText etPhonenum;
    @Bind(R.id.et_input_id)
    EditText etInputId;
    @Bind(R.id.cb_credit_agreement)
    CheckBox cbCreditAgreement;
    @Bind(R.id.btn_bind_submit)
    Button btnBindSubmit;
    @Bind(R.id.btn_send_sms)
    TextView btnSendSms;
    @Bind(R.id.rl_phonenum)
    RelativeLayout rlPhonenum;
    /**
     * Code sent with the bind request, read from the input box on submit; the SMS reply also
     * writes it.
     */
    private String securityCode;//验证码
    /**
     * Full phone number from the init reply, sent instead of the box text while the box still
     * shows the masked form.
     */
    private String mobile;//手机号

    @Override
    protected int getLayoutId() {
        return R.layout.bind_auth_card_activity;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(this).withBackIcon()
                .setMiddleTitleText("银行卡信息").setRightIcon(R.mipmap.icon_kefu).setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCustomerService();
            }
        });
    }

    @Override
    protected void initViews() {
        //服务协议按钮是否选中
        cbCreditAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the box disables submit, so the bind request cannot be sent without
                // the agreement.
                btnBindSubmit.setEnabled(isChecked);
            }
        });
        //手机号清空
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clearing on focus removes the masked number, so the user types a full one that
                // the send paths then validate instead of using mobile.
                if (hasFocus) {
                    etPhonenum.setText("");
                }
            }
        };
        etPhonenum.setOnFocusChangeListener(onFocusChangeListener);

        // The same listener on the surrounding row clears the phone box when the row takes focus.
        rlPhonenum.setOnFocusChangeListener(onFocusChangeListener);
        //初始化信息
        Map<String, Object> map = new HashMap<String, Object>();
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(activity, ApiUrls.assureBindCardInitPath), map, new ResponseCallback(activity) {
            @Override
            public void onSuccess(String response) {
                BindCardInitBean bean = JsonUtils.fromJson(response, BindCardInitBean.class);
                tvName.setText(bean.getCustName());
                tvIdcard.setText(maskNumber(bean.getIdentityNo()));
                // Only a non-empty card number from the reply is written into the box.
                if (!AppUtils.isEmpty(bean.getCardNo())) {
                    etCard.setText(bean.getCardNo());
                }
                mobile = bean.getMobile();
                etPhonenum.setText(maskNumber(mobile));

            }
        });
    }

    @Override
    protected void initData() {
    }


    @AfterPermissionGranted(1033)
    public void callCustomerService() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // When the permission is missing, EasyPermissions asks for it under code 1033. On grant,
        // the annotation runs this method again, which then places the call to the fixed number.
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

    @OnClick({R.id.btn_bind_submit, R.id.btn_send_sms, R.id.ll_contract, R.id.cb_credit_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_submit:
                // All three fields must be non-empty before the request is built; phone here is
                // the box text, which may still hold the mask.
                securityCode = etInputId.getText().toString().trim();
                final String cardNo = etCard.getText().toString().trim();
                String phone = etPhonenum.getText().toString().trim();
                if (AppUtils.isEmpty(securityCode) || AppUtils.isEmpty(cardNo) || AppUtils.isEmpty(phone)) {
                    ToastUtils.show(activity, "请输入完整信息");
                    return;
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("cardType", "");
                map.put("cardAccountNo", cardNo);
                // A '*' means the box still shows the masked init number, so the stored full
                // number is sent; otherwise the typed number must be a valid phone.
                if (phone.contains("*")) {
                    map.put("mobileNo", mobile);
                } else {
                    if (InputValidator.isValidPhone(phone)) {
                        map.put("mobileNo", phone);
                    } else {
                        ToastUtils.show(activity, "请输入正确手机号");
                        return;
                    }
                }
                map.put("securityCode", securityCode);
                requestManager.requestJson(RequestManager.buildBackupUrlWithToken(activity, ApiUrls.assureBindCardPath), map, new ResponseCallback(activity) {
                    @Override
                    public void onSuccess(String response) {
                        Intent intent = new Intent(activity, BankCardAuthActivity.class);
                        intent.putExtra("cardNo", cardNo);
                        // The card number goes back to the caller under result code 196742 and key
                        // cardNo before the screen closes.
                        setResult(196742, intent);
                        activity.finish();
                    }
                });
                break;
            case R.id.btn_send_sms:
                // Only emptiness is checked here; sendSmsCode checks for the mask and validates
                // the number format.
                if (AppUtils.isEmpty(etPhonenum.getText().toString().trim())) {
                    ToastUtils.show(activity, "请输入正确手机号");
                } else {
                    //发送验证码
                    sendSmsCode();
                }
                break;
            case R.id.ll_contract:
            case R.id.cb_credit_agreement:
                // Opening the agreement counts as accepting it: the box is set to checked, which
                // enables submit through the listener from initViews if it was unchecked.
                cbCreditAgreement.setChecked(true);
                Intent intent = new Intent(activity, StageContractActivity.class);
                intent.putExtra("applyType", 3);
                // The page URL joins the contract base URL, the stored mfAppToken and the suffix
                // /2.
                intent.putExtra("URL", ApiUrls.cardContractUrl + PreferenceUtils.getInstance(activity).getString("mfAppToken", "") + "/2");
                intent.putExtra("isShow", false);
                intent.putExtra("title", "秒分代扣服务协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * 掩码号码
     *
     * @param number 需要处理的号码
     */
    public String maskNumber(String number) {

        //掩码处理
        StringBuilder maskNumber = new StringBuilder(number);
        // Every character except the first three and the last four is masked, so an 11-digit
        // number gets 4 stars.
        int maskLen = maskNumber.length() - 7;//需要被掩码的长度
        String maskStr = "";
        for (int i = 0; i < maskLen; i++) {
            maskStr += "*";
        }
        // Example: 12345678901 gives maskLen 4, and replacing positions 3 to 7 yields 123****8901,
        // the same length as the input.
        maskNumber.replace(3, maskNumber.length() - 4, maskStr);
        return maskNumber.toString();
    }


    /**
     * Requests an SMS code for the same phone choice that submit uses, under action code
     * CREDIT_CHECKCARD: the stored init number while the box shows the mask, or a typed number
     * that passes validation. The countdown on the send button starts with 60000 and 1000 ms
     * before the request goes out, whatever the reply. A successful reply shows a toast and stores
     * the returned code in securityCode.
     */
    public void sendSmsCode() {

        Map<String, Object> map = new HashMap<String, Object>();
        String phone = etPhonenum.getText().toString().trim();
        if (phone.contains("*")) {
            map.put("mobile", mobile);
        } else {
            if (InputValidator.isValidPhone(phone)) {
                map.put("mobile", phone);
            } else {
                ToastUtils.show(activity, "请输入正确手机号");
                return;
            }
        }
        map.put("actionCode", "CREDIT_CHECKCARD");
        new CodeCountDownTimer(activity, 60000, 1000, btnSendSms).start();
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(this, "/wallet/cmu/sendSMS"), map, new ResponseCallback(this) {
            @Override
            public void onSuccess(String response) {
                SmsBean bean = JsonUtils.fromJson(response, SmsBean.class);
                ToastUtils.show(activity, "验证码已发送");
                securityCode = bean.getCode();
            }
        }, false);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Forwarding the result to EasyPermissions is what lets it rerun callCustomerService through
     * the 1033 annotation once the call permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
