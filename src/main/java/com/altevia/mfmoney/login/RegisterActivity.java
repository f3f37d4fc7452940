/*
 * Runs the registration screen, where the user types a phone number, a password and an SMS code,
 * accepts the agreement and submits. The code button first asks the server whether the number is
 * already registered. Only when it is not does the button start a 60-second countdown and, while
 * still enabled, request the SMS. The activity is its own text watcher and checkbox listener, so
 * every edit or change of the box recomputes whether next is enabled. checkInput does the stricter
 * format checks, and only on tap. A successful registration moves to LoginActivity after a
 * one-second pause.
 */
package com.altevia.mfmoney.login;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.login.SmsBean;
import com.altevia.global.ApiUrls;
import com.altevia.global.App;
import com.altevia.mfmoney.R;
import com.altevia.utils.CodeCountDownTimer;
import com.altevia.utils.InputValidator;
import com.altevia.utils.PasswordEncryptor;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends AbsBaseActivity implements  TextWatcher, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_vcode)
    EditText et_vcode;

    @Bind(R.id.btn_next)
    Button btn_next;

    @Bind(R.id.tv_miaofen_reg_protocol)
    TextView tv_miaofen_reg_protocol;
    @Bind(R.id.cb_agree_contract)
    CheckBox cb_agree_contract;

    @Bind(R.id.btn_dynamic_getCode)
    Button btnDynamicGetCode;
    @Bind(R.id.tv_miaofen_info_protocol)
    TextView tv_miaofen_info_protocol;

    @Override
    protected int getLayoutId() {
        return R.layout.login_register_activity;
    }

    @OnClick({R.id.tv_miaofen_info_protocol, R.id.btn_next, R.id.tv_miaofen_reg_protocol, R.id.btn_dynamic_getCode })
    public void OnClick(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.btn_next:
                if(checkInput()){
                    submitRegister();
                }
                break;
            case R.id.btn_dynamic_getCode:
                // Trimmed for validation, as checkAccount sends it.
                String phoneStr = et_phone.getText().toString().trim();
                // An invalid number stops here with a toast and no request; a valid one goes on to
                // the registered-account check.
                if (!InputValidator.isValidPhone(phoneStr)) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    return;
                } else {
                    checkAccount();
                }
                break;
            case R.id.tv_miaofen_reg_protocol: {
                // Both protocol links open AgreementActivity with the tapped link's own text as
                // the title; only the URL differs between them.
                i = new Intent(this, AgreementActivity.class);
                TextView tView = (TextView) view;
                i.putExtra("TITLE", tView.getText().toString().trim());
                i.putExtra("URL", ApiUrls.walletLoginUrl);
                startActivity(i);
            }
            break;
            case R.id.tv_miaofen_info_protocol: {
                i = new Intent(this, AgreementActivity.class);
                TextView tView = (TextView) view;
                i.putExtra("TITLE", tView.getText().toString().trim());
                i.putExtra("URL", ApiUrls.walletLoginPrefixUrl);
                startActivity(i);
            }
            break;
        }
    }

    private CodeCountDownTimer countDownTimer;
    public void checkAccount() {
        // Uses the backup base URL with the token, the same as the other two requests in this
        // class.
        String url = RequestManager.buildBackupUrlWithToken(this, ApiUrls.checkAccountPath);
        Map<String, Object> params = new HashMap<>();
        params.put("mobileNo", et_phone.getText().toString().trim());
        requestManager.requestJson(url, params, new ResponseCallback(this) {
            @Override
            public void onSuccess(String response) {
                try {
                    // The body is read as a bare boolean. Boolean.parseBoolean gives true only for
                    // "true" in any letter case, so any other body, null included, counts as not
                    // registered and goes on to send the code.
                    if (Boolean.parseBoolean(response)) {
                        ToastUtils.show(RegisterActivity.this, "该账号已注册");
                    } else {
                        // Any earlier countdown is cancelled first, so two timers never drive the
                        // button at once.
                        if (null != countDownTimer) {
                            countDownTimer.cancel();
                        }
                        // A total of 60000 ms with a 1000 ms step gives sixty one-second ticks on
                        // the code button.
                        countDownTimer = new CodeCountDownTimer(RegisterActivity.this, 60000, 1000, btnDynamicGetCode);
                        countDownTimer.start();
                        // The SMS is requested only while the button is enabled, and the button is
                        // disabled first. A second success before the button is enabled again
                        // therefore sends no second code.
                        if (btnDynamicGetCode.isEnabled()) {
                            btnDynamicGetCode.setEnabled(false);
                            sendSmsCode();
                        }
                    }
                } catch (Exception e) {
                    // Any exception in this handler is printed and swallowed, so the user sees no
                    // message for it.
                    e.printStackTrace();
                }
            }
        }, false);
    }

    public void sendSmsCode() {
        String url = "/wallet/cmu/sendSMS";
        Map<String, Object> params = new HashMap<>();
        // The key here is "mobile", not "mobileNo" as in checkAccount and submitRegister.
        params.put("mobile", et_phone.getText().toString().trim());
        params.put("actionCode", "ACCOUNT_REGIST");
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(this, url), params, new ResponseCallback(this) {
            @Override
            public void onSuccess(String paramString) {
                SmsBean smsBean = com.altevia.utils.network.JsonUtils.fromJson(paramString, SmsBean.class);
            }
        }, false);
    }


    private void submitRegister() {
        String url = "/wallet/account/regist";
        Map<String, Object> params = new HashMap<>();
        params.put("mobileNo", et_phone.getText().toString().trim());
        // The password is encrypted before sending, while the code goes as typed.
        params.put("pwd", PasswordEncryptor.encrypt(et_pwd.getText().toString()));
        params.put("marketCode", App.channel);
        params.put("smsVCode", et_vcode.getText().toString());
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(this, url), params, new ResponseCallback(this) {
            @Override
            public void onSuccess(String response) {
                ToastUtils.show(RegisterActivity.this, "注册成功");
                // The success toast stays up for one second before LoginActivity opens. This
                // screen then finishes, so going back does not return to the filled form.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        }, false);
    }

    private void setNextEnabled(boolean enabled) {
        btn_next.setEnabled(enabled);
    }

    @Override
    protected void initViews() {
        // The box is checked before its listener is attached, so this first check does not run
        // onCheckedChanged.
        cb_agree_contract.setChecked(true);
        cb_agree_contract.setOnCheckedChangeListener(this);
        // next starts disabled and stays that way until afterTextChanged or onCheckedChanged finds
        // all three fields filled with the box checked.
        setNextEnabled(false);
    }

    @Override
    protected void initData() {
        et_phone.addTextChangedListener(this);
        et_vcode.addTextChangedListener(this);
        et_pwd.addTextChangedListener(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(this).withBackIcon().setMiddleTitleText("注册");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This tests presence only, not format. For example, phone "123", any password and code
        // "1" with the box checked enable next, and checkInput then rejects the phone on tap.
        setNextEnabled(!hasEmptyField(et_phone, et_pwd, et_vcode) && cb_agree_contract.isChecked());
    }

    @Override
    protected boolean checkInput() {
        // Checks run in the order phone, code, password. The first one that fails shows its string
        // resource as a toast and returns false when that message is non-empty, so each tap shows
        // at most one message. The code is only tested for being empty, without trimming.
        boolean isValid = false;

        // 验证手机号
        String phone = et_phone.getText().toString().trim();
        if (!InputValidator.isValidPhone(phone)) {
            String message = getString(R.string.str_invalid_phone_alert);
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(this, message);
                return isValid;
            }
            // 验证验证码
        } else if (TextUtils.isEmpty(et_vcode.getText().toString())) {
            String message = getString(R.string.str_invalid_verify_code);
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(this, message);
                return isValid;
            }
            // 验证密码
        } else if (!InputValidator.isValidPassword(et_pwd.getText().toString())) {
            String message = getString(R.string.str_invalid_password);
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(this, message);
                return isValid;
            }
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses the new isChecked value directly and applies the same rule as afterTextChanged.
        setNextEnabled(!hasEmptyField(et_phone, et_pwd, et_vcode) && isChecked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking on the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
