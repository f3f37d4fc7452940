/*
 * Second step of registration: reads the phone number and password passed from the previous screen
 * and shows the number. The verify button is enabled and selected only while the code box has
 * text. The get-code button restarts a 60-second countdown on itself and, if the button is still
 * enabled, requests an SMS code. The verify button posts the phone number, encrypted password,
 * device id, channel and trimmed code to the register endpoint, then opens LoginActivity on
 * success.
 */
package com.altevia.mfmoney.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.login.SmsBean;
import com.altevia.global.App;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.utils.CodeCountDownTimer;
import com.altevia.utils.AppUtils;
import com.altevia.utils.PasswordEncryptor;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.JsonUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页－输入验证码
 */

public class VerifyPhoneNumberActivity extends AbsBaseActivity {
	@Bind(R.id.tv_reg_phone)
	TextView tv_reg_phone;
	@Bind(R.id.et_verification_code)
	EditText etVerificationCode;
	@Bind(R.id.btn_dynamic_getCode)
	Button btnDynamicGetCode;
	@Bind(R.id.btnVerify)
	Button btnVerify;

	private TitleBuilder titleBuilder;
	/**
	 * Held so that a second tap can cancel the running countdown before a new one replaces it.
	 */
	private CodeCountDownTimer countDownTimer;
	private String regPhone;
	private String password;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_verify_code;
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		titleBuilder = new TitleBuilder(titleBar).withBackIcon().setMiddleTitleText(
				"账号注册");
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		regPhone=intent.getStringExtra("regPhone");
		password=intent.getStringExtra("pwd");
		// Joining with "" turns a missing extra into the text "null" rather than passing null to
		// setText.
		tv_reg_phone.setText(""+regPhone);
		etVerificationCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s,  int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// checkInput is called here for its side effect of switching the verify button;
				// its return value is ignored.
				checkInput();
			}
		});

	}

	@Override
	protected boolean checkInput() {
		if (!isInputEmpty(etVerificationCode)) {
			setVerifyButtonEnabled(true);
			return true;
		}
		setVerifyButtonEnabled(false);
		return false;
	}

	private void setVerifyButtonEnabled(boolean enabled) {
		// Selected and enabled change together, so the button's look always matches whether it can
		// be tapped.
		btnVerify.setSelected(enabled);
		btnVerify.setEnabled(enabled);
	}

	@Override
	protected void initData() {
		// The button starts disabled until the first edit puts text in the code box.
		setVerifyButtonEnabled(false);
	}

	@OnClick({ R.id.btn_dynamic_getCode, R.id.btnVerify })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_dynamic_getCode:
				if (null!=countDownTimer){
					countDownTimer.cancel();
				}
				// 60000 ms in total with 1000 ms ticks gives sixty one-second steps on
				// btnDynamicGetCode.
				countDownTimer = new CodeCountDownTimer(this, 60000L, 1000, btnDynamicGetCode);
				countDownTimer.start();
				// view is btnDynamicGetCode; disabling it before sendSmsCode means a tap on an
				// already disabled button sends no new request.
				if (view.isEnabled()) {
					view.setEnabled(false);
					sendSmsCode();
				}
				break;
			case R.id.btnVerify:
				// checkInput also refreshes the button state before registration is submitted.
				if (checkInput()) {
					submitRegister();
				}
				break;
		}
	}

	private void submitRegister() {
		// The register URL is joined from ApiUrls constants without a token, unlike the SMS
		// request below.
		String url = ApiUrls.kvopUrl + ApiUrls.registPath;
		Map<String, String> params = new HashMap<>();
		params.put("mobileNo", regPhone);
		params.put("pwd", PasswordEncryptor.encrypt(password));
		params.put("deviceId", AppUtils.getDeviceId(VerifyPhoneNumberActivity.this));
		params.put("marketCode", App.channel);
		params.put("smsVCode", etVerificationCode.getText().toString().trim());
		requestManager.requestString(url, params, new ResponseCallback(VerifyPhoneNumberActivity.this) {
			@Override
			public void onSuccess(String data) {
				ToastUtils.show(VerifyPhoneNumberActivity.this, "注册成功");
				Intent intent = new Intent(VerifyPhoneNumberActivity.this, LoginActivity.class);

				startActivity(intent);
				finish();
			}

			@Override
			public void onError(String msg) {
				super.onError(msg);
				ToastUtils.show(VerifyPhoneNumberActivity.this, "printMe");
			}
		}, false);


	}

	public void sendSmsCode() {
		// busKind "2" is sent as given; on success the response is parsed into SmsBean.
		Map<String, Object> params = new HashMap<>();
		params.put("mobileNo", regPhone);
		params.put("busKind","2");
		String mReqUrl= RequestManager.buildUrlWithToken(VerifyPhoneNumberActivity.this, "/wallet/cmu/sendSMS");
		requestManager.requestJson(mReqUrl, params, new ResponseCallback(VerifyPhoneNumberActivity.this) {
			@Override
			public void onSuccess(String data) {
				SmsBean smsBean = JsonUtils.fromJson(data, SmsBean.class);

			}
		}, false);
	}
}
