/*
 * Lets the user set a new password after the phone number has been checked. initViews reads the
 * stored login name and the verification code passed in the intent. One text watcher on both
 * password boxes keeps the submit button enabled only while both hold text. On a submit tap,
 * checkInput must pass before submitResetPwd posts the encrypted password to the reset endpoint.
 * On success the screen shows a message, opens LoginActivity two seconds later and closes itself.
 */
package com.altevia.mfmoney.login;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.global.App;
import com.altevia.mfmoney.R;
import com.altevia.utils.PasswordEncryptor;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.InputValidator;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity registers itself as the TextWatcher on both password fields, so one
 * afterTextChanged covers both.
 */
public class ResetPwdActivity extends AbsBaseActivity implements TextWatcher {

    @Bind(R.id.et_pwd)
    protected EditText et_pwd;
    @Bind(R.id.et_re_pwd)
    protected EditText et_re_pwd;
    @Bind(R.id.btn_submit)
    protected Button   btn_submit;

    /**
     * Read from preferences with an empty default, so it is "" rather than null when nothing was
     * saved; it is sent as mobileNo.
     */
    private String loginName;

    /**
     * Taken from the intent extra "vcode"; it is null if the launching screen did not supply that
     * extra.
     */
    private String verifyCode;

    /**
     * Kept as a field, so each submit puts the same four keys again and overwrites the earlier
     * values instead of adding new entries.
     */
    Map              params    = new HashMap();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(titleBar).withBackIcon().setMiddleTitleText("重置密码");
    }

    @Override
    protected void initViews() {
        loginName = PreferenceUtils.getInstance(this).getString("USER_LOGINNAME", "");
        verifyCode = getIntent().getStringExtra("vcode");
    }

    @Override
    protected void initData() {
        et_pwd.addTextChangedListener(this);
        et_re_pwd.addTextChangedListener(this);
    }

    @Override
    protected boolean checkInput() {
        // The base check must pass first; the password rules below run only in that case, and the
        // result is the AND of both.
        boolean super_result = super.checkInput();
        boolean conditions_check = false;

        if (super_result) {
            conditions_check = true;
            //密码
            String password = et_pwd.getText().toString();
            // Each failed rule shows its own toast and skips the later checks, so at most one
            // message appears per tap.
            if (!InputValidator.isValidPassword(password)) {
                ToastUtils.show(ResetPwdActivity.this, getString(R.string.str_invalid_password));
                conditions_check = false;
            } else {
                            //重复密码
                            String rePassword = et_re_pwd.getText().toString();
                            if (!InputValidator.isValidPassword(rePassword)) {
                                ToastUtils.show(ResetPwdActivity.this, getString(R.string.str_invalid_password));
                                conditions_check = false;
                            } else {
                                // The match check compares trimmed text, so two entries that
                                // differ only in leading or trailing spaces count as equal at this
                                // step.
                                rePassword = et_re_pwd.getText().toString().trim();
                                password = et_pwd.getText().toString().trim();
                                if (password.equals(rePassword)) {
                                    conditions_check = true;
                                } else {
                                    ToastUtils.show(ResetPwdActivity.this, getString(R.string.reset_pwd_repwd_not_equals));
                                    conditions_check = false;
                                }
                            }
                        }
                    }
                    return super_result && conditions_check;
                }

    @OnClick({ R.id.btn_submit, R.id.title_left })
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The submit request is sent only when checkInput returns true; any failure has
                // already shown its toast.
                if (checkInput()) {
                    submitResetPwd();
                }
                break;
            // title_left is the title's back element wired up in the binder; tapping it just
            // closes this screen.
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void submitResetPwd() {
        // Uses the backup-URL variant of the token helper; the body carries the login name, the
        // encrypted password, the SMS code and App.channel.
        String mReqUrl = RequestManager.buildBackupUrlWithToken(ResetPwdActivity.this, "/wallet/account/resetPwd");
        params.put("mobileNo", loginName);
        params.put("pwd", PasswordEncryptor.encrypt(et_pwd.getText().toString()));
        params.put("smsVCode", verifyCode);
        params.put("marketCode", App.channel);
        requestManager.requestJson(mReqUrl, params, new ResponseCallback(ResetPwdActivity.this) {

            @Override
            public void onSuccess(String data) {
                ToastUtils.show(ResetPwdActivity.this, "密码重置成功");
                // The 2000 ms delay keeps the success toast on screen before LoginActivity starts
                // and this activity finishes.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
                }

                @Override
                public void onError(String msg) {
                    // Only the base callback's error handling runs; this screen adds no message of
                    // its own.
                    super.onError(msg);
                }
            }, false
        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after an edit in either field, so the button follows both fields: one filled and
        // one blank leaves it disabled.
        btn_submit.setEnabled(!isInputEmpty(et_pwd, et_re_pwd));
    }
}
