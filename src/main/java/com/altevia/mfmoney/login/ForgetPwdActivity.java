/*
 * Runs the first step of a password reset: the user types a phone number and an SMS code, and the
 * Next button stays disabled until both fields hold text. Tapping the get-code button validates
 * the phone format and asks the server whether that number has an account. Only on a true answer
 * does it start the countdown and request a reset SMS. Next saves the phone as the login name,
 * hands the typed code to ResetPwdActivity and closes this screen. The countdown timer is the only
 * shared state; it is replaced on each successful check and cancelled on destroy.
 */
package com.altevia.mfmoney.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.utils.CodeCountDownTimer;
import com.altevia.utils.InputValidator;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码界面
 */
public class ForgetPwdActivity extends AbsBaseActivity {

    @Bind(R.id.tv_phonenum)
    EditText tv_phonenum;

    @Bind(R.id.et_vcode)
    EditText et_vcode;

    @Bind(R.id.btn_get_vcode)
    Button btn_get_vcode;

    @Bind(R.id.btn_next)
    Button btn_next;

    /**
     * Null until the first successful account check; each later check cancels the old timer before
     * making a new one, so only one countdown runs at a time.
     */
    private CodeCountDownTimer countDownTimer;

    //导航栏
    TitleBuilder titleBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initViews() {
        // One watcher serves both fields, so an edit in either re-runs checkInput and re-evaluates
        // the Next button.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        };
        et_vcode.addTextChangedListener(watcher);
        tv_phonenum.addTextChangedListener(watcher);
    }

    @Override
    protected boolean checkInput() {
        if (hasEmptyField(tv_phonenum, et_vcode)) {
            setNextEnabled(false);
            return false;
        } else {
            setNextEnabled(true);
            return true;
        }
    }

    /**
     * Both flags always move together, so the button never looks active while refusing clicks, or
     * the reverse.
     */
    private void setNextEnabled(boolean flag){
        btn_next.setSelected(flag); //控制按钮背景
        btn_next.setEnabled(flag);
    }

    @Override
    protected void initData() {
        // Starts with Next off, since both fields begin empty and the watcher only fires after an
        // edit.
        setNextEnabled(false);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        titleBuilder = new TitleBuilder(context)
                .withBackIcon()
                .setMiddleTitleText("忘记密码");
    }

    @OnClick({R.id.btn_get_vcode, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_vcode:
                // The number is trimmed before validation, so surrounding spaces do not make a
                // valid number fail; an invalid one stops here with a toast and sends no request.
                boolean isValid = InputValidator.isValidPhone(tv_phonenum.getText().toString().trim());
                if (!isValid) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    break;
                }
                determineIfCurrentphone();
                break;

            case R.id.btn_next:
                // The server checks the code with the reset request
                PreferenceUtils.getInstance(this).putString("USER_LOGINNAME", tv_phonenum.getText().toString().trim());
                // The code is not checked here; it travels as the vcode extra, and finish removes
                // this screen so Back from the reset screen does not return to it.
                Intent intent = new Intent(this, ResetPwdActivity.class);
                intent.putExtra("vcode", et_vcode.getText().toString().trim());
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 校验发送验证码的账号是否注册了
     */
    public void determineIfCurrentphone() {
        // The account check must pass before any SMS is sent, because sendSmsCode is only reached
        // from inside this success callback.
        String requestJsonUrl = RequestManager.buildBackupUrlWithToken
                (ForgetPwdActivity.this, ApiUrls.checkAccountPath);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mobileNo", tv_phonenum.getText().toString().trim());
        requestManager.requestJson(requestJsonUrl, paramMap, new ResponseCallback(this) {
            @Override
            public void onSuccess(String data) {
                try {
                    // The response body is read as a boolean string: only text equal to "true",
                    // ignoring case, counts as registered, and anything else, including null,
                    // falls to the not-registered toast.
                    if (Boolean.parseBoolean(data)) {
                        //获取短信验证码
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        countDownTimer = new CodeCountDownTimer(ForgetPwdActivity.this, 60000L, 1000,
                                btn_get_vcode);
                        countDownTimer.start();
                        // The timer is restarted before this check, so a success that arrives
                        // while the button is already disabled resets the countdown but sends no
                        // second SMS; disabling before the send blocks repeat requests.
                        if(btn_get_vcode.isEnabled()){
                            btn_get_vcode.setEnabled(false);
                            sendSmsCode();
                        }
                    } else {
                        ToastUtils.show(ForgetPwdActivity.this, "该账号未注册");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 获取短信验证码（重置密码）
     */
    public void sendSmsCode() {
        // The reset SMS request uses the key mobile, unlike mobileNo in the account check, and
        // marks its purpose with the ACCOUNT_RESETPWD action code.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mobile", tv_phonenum.getText().toString().trim());
        paramMap.put("actionCode", "ACCOUNT_RESETPWD");
        requestManager.requestJson(RequestManager.
            buildBackupUrlWithToken
                (ForgetPwdActivity.this, "/wallet/cmu/sendSMS"), paramMap, new ResponseCallback(this) {
            @Override
            public void onSuccess(String data) {
                ToastUtils.show(ForgetPwdActivity.this, "验证码已发送");
            }
        }, false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a running countdown from continuing after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
