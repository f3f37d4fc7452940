/*
 * Signs a user in with a phone number and password, and on success writes the session to
 * preferences before leaving the screen. Text edits keep the login button enabled only while both
 * fields hold text. A tap then checks the phone and password format, encrypts the password and
 * posts it with the device id. If the server reports the account needs syncing, a dialog collects
 * an ID number and a second request completes the login; otherwise the first response is saved
 * directly. Both paths end in saveLoginSession and then finishLogin, which either opens
 * MainActivity or simply closes, depending on the type extra.
 */
package com.altevia.mfmoney.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.login.LoginBean;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.MainActivity;
import com.altevia.mfmoney.R;
import com.altevia.utils.AppUtils;
import com.altevia.utils.InputValidator;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.PasswordEncryptor;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.HttpCallback;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;
import com.altevia.view.dialog.WeiXinSynchronizationDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends AbsBaseActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.et_phone)
    EditText et_phone;

    @Bind(R.id.et_pwd)
    EditText et_pwd;

    @Bind(R.id.btn_login)
    Button mBtnLogin;


    @Bind(R.id.cb_30day_auto_login)
    CheckBox mCheckBoxAutologin;
    /**
     * Tracks the auto-login checkbox and is written into preferences at login; it stays true
     * unless the box reports a change.
     */
    private boolean autoLogin = true;

    private String fromSource; //进入此登录界面的源头
    private boolean loginTypeFlag;
    private PreferenceUtils prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.login_normal_activity;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(this)
                .withBackIcon()
                .setMiddleTitleText("登录");
    }


    @Override
    protected void initViews() {
        // false 登录成功后进入主页面,true 返回上页
        loginTypeFlag = getIntent().getBooleanExtra("type", false);
        fromSource = getIntent().getStringExtra("FROM");
        prefs = PreferenceUtils.getInstance(this);
    }

    @Override
    protected void initData() {
        et_phone.addTextChangedListener(this);
        et_pwd.addTextChangedListener(this);
        mCheckBoxAutologin.setOnCheckedChangeListener(this);

    }


    /**
     * Unlike the button enabling, this checks format. The phone is tested first, then the
     * password, and only the first failing message is shown, so a bad phone hides a bad password.
     */
    @Override
    protected boolean checkInput() {
        String msg = null;
        if (!InputValidator.isValidPhone(et_phone.getText().toString())) {
            msg = getString(R.string.str_invalid_phone);
        } else if (!InputValidator.isValidPassword(et_pwd.getText().toString())) {
            msg = getString(R.string.str_invalid_password);
        }

        boolean isValid;
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }


    @OnClick({R.id.title_left, R.id.btn_login, R.id.tv_reg, R.id.tv_forgetpwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                AppUtils.log(this.getClass(), v);
                break;

            //登录
            case R.id.btn_login:
                if (checkInput()) {
                    Map<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("mobileNo", et_phone.getText().toString().trim());
                    // The password is trimmed before encryption, so leading and trailing spaces
                    // are not part of what the server receives.
                    paramMap.put("pwd", PasswordEncryptor.encrypt(et_pwd.getText().toString().trim()));
                    paramMap.put("deviceId", AppUtils.getDeviceId(this));

                    String requestJsonUrl = RequestManager.buildBackupUrlWithToken(this, ApiUrls.loginPath);
                    requestManager.requestJson(requestJsonUrl, paramMap, loginCallback, true);
                }
                break;

            //注册
            case R.id.tv_reg:
                startActivity(new Intent(this, RegisterActivity.class));
                break;


            //忘记密码
            case R.id.tv_forgetpwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;

            default:
                AppUtils.log(this.getClass(), v);
                break;
        }
    }

    /**
     * Built when the activity is constructed and reused for every login tap; it keeps the parsed
     * result in the loginBean field rather than in a local.
     */
    protected HttpCallback loginCallback = new ResponseCallback(this) {
        @Override
        public void onSuccess(String data) {
            loginBean = JsonUtils.fromJson3(data, LoginBean.class);
            // When syncing is needed nothing is saved yet; the session is only written after the
            // sync request succeeds.
            if (loginBean.isNeedSyn()) { //需同步账户时通过弹窗获取身份证号
                synchronizationDialog = new WeiXinSynchronizationDialog(LoginActivity.this,
                        new WeiXinSynchronizationDialog.SynchronizationListener() {
                            @Override
                            public void synchronization(String idNo) {
                                // An empty ID number makes no request, so the user stays on this
                                // screen, not signed in.
                                if (!TextUtils.isEmpty(idNo))
                                    loginWithIdNo(idNo);
                            }
                        });
                synchronizationDialog.show();
            } else {
                saveLoginSession(loginBean);
                finishLogin();
            }
        }

        @Override
        public void onError(String data) {
            super.onError(data);
        }
    };

    /**
     * Sends the phone under the key mobile, together with the ID number, to the sync endpoint; a
     * null parsed reply leaves the user logged out with no message from this code.
     */
    private void loginWithIdNo(String idNo) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("mobile", et_phone.getText().toString().trim());
        paramMap.put("idNo", idNo);
        String requestJsonUrl = RequestManager.buildBackupUrlWithToken(LoginActivity.this, ApiUrls.synAccountPath);
        RequestManager.getInstance(this).requestJson(requestJsonUrl, paramMap, new ResponseCallback(this) {

            @Override
            public void onSuccess(String data) {
                LoginBean bean = JsonUtils.fromJson3(data, LoginBean.class);
                if (bean != null) {
                    saveLoginSession(bean);
                    finishLogin();
                }
            }

        }, false);
    }

    private void saveLoginSession(LoginBean loginBean) {
        prefs.putString("USER_LOGINNAME", et_phone.getText().toString());
        prefs.putBoolean("USER_AUTOLOGIN", autoLogin);
        // Prefers the mobile number the server returns; without user info it falls back to the
        // trimmed typed number, while the login name above is stored exactly as typed.
        prefs.putString(PreferenceUtils.mobileNoKey, loginBean.getUserInfo() != null
                ? loginBean.getUserInfo().getMobileNo() : et_phone.getText().toString().trim());
        prefs.putBoolean("is_login", true);
        prefs.putString("mfAppToken", loginBean.getMfAppToken());

        String realName, idcard;
        // Null name or ID card values become empty strings, so these two keys always receive a
        // string even when the server sent none.
        if (loginBean.getUserInfo() != null) {
            realName = loginBean.getUserInfo().getRealName();
            realName = realName == null ? "" : realName;
            idcard = loginBean.getUserInfo().getIdcard();
            idcard = idcard == null ? "" : idcard;
        } else {
            realName = "";
            idcard = "";
        }
        prefs.putString("real_name", realName);
        prefs.putString("id_card", idcard);
    }


    private void finishLogin() {
        ToastUtils.show(this, "登录成功！", 500);
        // With type false or absent the user lands on MainActivity; otherwise finish alone returns
        // to whatever screen started the login.
        if (!loginTypeFlag) {
            openActivity(this, MainActivity.class);
        }
        finish();
    }

    private WeiXinSynchronizationDialog synchronizationDialog;
    private LoginBean loginBean;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This only tests for emptiness; format errors are reported when the button is tapped.
        mBtnLogin.setEnabled(!hasEmptyField(et_phone, et_pwd));
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the auto-login box updates the flag; any other button is ignored.
        switch (buttonView.getId()) {
            case R.id.cb_30day_auto_login:
                autoLogin = isChecked;
                break;

            default:
                break;
        }
    }


}
