/*
 * Runs the password step of account registration for the phone number chosen in initViews. The
 * user enters a password and ticks the protocol box, and then the number and password are posted
 * to the register endpoint. checkInput runs on every password edit and checkbox change. It keeps
 * the submit button's look and enabled state in step with the input, and it copies the password
 * into the field that submitRegister sends. A successful result opens AuthenticationTimeActivity,
 * and a failed one shows a dialog or a toast. A separate link looks up the number's carrier and
 * offers to open an SMS screen to that carrier's service number before the screen closes.
 */
package com.altevia.mfmoney.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.altevia.bean.ResultBean;
import com.altevia.mfmoney.R;
import com.altevia.utils.AppUtils;
import com.altevia.utils.InputValidator;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.DialogUtils;
import com.altevia.utils.network.HttpCallback;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.PasswordView;
import com.altevia.view.TitleBuilder;

import java.util.HashMap;
import java.util.Map;

public class PhoneAuthenticationActivity extends AbsBaseActivity {

	@Bind(R.id.authentication_cb_protocol) CheckBox authenticationCbProtocol;
	@Bind(R.id.authentication_tv_fogert) TextView authenticationTvFogert;
	@Bind(R.id.authentication_btn_calculate) Button authenticationBtnCalculate;
	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.authentication_service_protocol) TextView authenticationServiceProtocol;
	@Bind(R.id.authentication_et_password)
	PasswordView authenticationEtPassword;
	@Bind(R.id.authentication_et_phone)
	EditText authenticationEtPhone;
	/**
	 * Refreshed from the password view on every checkInput call, so submitRegister sends
	 * whatever that call last read.
	 */
	private String password="";
	@Override
	protected int getLayoutId() {
		return R.layout.login_register_authentication_activity;
	}
	private String registeredPhone;
	private String carrierName="";
	private String carrierServiceNumber="";
	/**
	 * Builds the request from registeredPhone and the password last copied by checkInput, with
	 * operationKind as the fixed string "1". The URL is built with the token through
	 * RequestManager, and the answer goes to registerCallback.
	 */
	private void submitRegister() {
		Map<String, Object> params = new HashMap<>();
		params.put("mobileNo",registeredPhone);
		params.put("password",password);
		params.put("operationKind","1");
		requestManager.requestJson(RequestManager.buildUrlWithToken(this,"/wallet/account/regist"), params, registerCallback);
	}
	/**
	 * 状态监听
	 */
	private HttpCallback registerCallback = new ResponseCallback(this) {
		@Override
		public void onSuccess(String response) {
			AppUtils.log(getClass(), response);
			// When fromJson3 returns null, no screen opens and no message is shown.
			ResultBean resultBean=JsonUtils.fromJson3(response, ResultBean.class);
			if(resultBean!=null){
				if(resultBean.isOperationResult()){
					// This screen is not finished here, so going back from
					// AuthenticationTimeActivity returns to it.
					Intent intent=new Intent();
					intent.setClass(PhoneAuthenticationActivity.this,AuthenticationTimeActivity.class);
					startActivity(intent);
				} else if (TextUtils.isEmpty(resultBean.getDisplayInfo())) {
					// A failure without a message gets the plain dialog; one with a message shows it.
					DialogUtils.showDialog(PhoneAuthenticationActivity.this,"", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, null, "确定", "");
				} else {
					ToastUtils.show(PhoneAuthenticationActivity.this, resultBean.getDisplayInfo());
				}
			}
		}
	};
	@Override
	protected void initViews() {
		// The credit route passes no "regPhone" extra; the number saved at login is used then. This
		// value fills the phone field, drives the carrier lookup and is sent as mobileNo.
		registeredPhone = getIntent().hasExtra("regPhone") ? getIntent().getStringExtra("regPhone")
				: PreferenceUtils.getInstance(this).getString(PreferenceUtils.mobileNoKey, "");
	}
	@Override
	protected void initStatusBar() {
		// The close icon does not leave at once. It asks for confirmation, and only the positive
		// button finishes the activity; the negative button has no listener.
		final PhoneAuthenticationActivity activity = this;
		new TitleBuilder(this, R.id.iconfont_titlebar).isBackgroundTransparent().setTitlebar(R.mipmap.close, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.showTitledDialog(activity,"",getResources().getString(R.string.str_authentication_dialog), new DialogInterface.OnClickListener() {


					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				},null,"确定","取消");
			}
		}, "", 0, null);


	}

	@Override
	protected void initData() {
		// Focus moves to the title, so neither input holds it when the screen opens.
		tvTitle.requestFocus();
		// This runs once before any listener exists and sets the starting state of the submit
		// button from whatever the password view and checkbox already hold.
		checkInput();
		// The phone field is read-only and only shows registeredPhone, so initViews must have set
		// that value before this runs.
		authenticationEtPhone.setEnabled(false);
		authenticationEtPhone.setText(registeredPhone);
		authenticationEtPassword.addTextChangedListener(new TextWatcher() {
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
		});
		authenticationCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkInput();
			}
		});
	}

	@OnClick({R.id.authentication_service_protocol, R.id.authentication_tv_fogert, R.id.authentication_btn_calculate})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.authentication_tv_fogert:
			showCarrierDialog(InputValidator.getCarrierType(registeredPhone));
			break;
		case R.id.authentication_btn_calculate:
			// The input is checked again on tap instead of relying on the button state, and this
			// also re-reads the password just before it is sent.
			if(checkInput()) {
				submitRegister();
			}
			
			break;
		default:
			break;
		}
	}
	@Override
	protected boolean checkInput() {
		boolean isValid = true;
		// The password is copied even when the result turns out invalid, so the field can hold an
		// empty or partial value until the next call.
		password = authenticationEtPassword.getText().toString();
		// Submit is enabled only when both conditions hold. For example, if a password is typed
		// but the box is cleared, the button goes gray and disabled and the method returns false.
		if (hasEmptyField(authenticationEtPassword) || !authenticationCbProtocol.isChecked()) {
			setSubmitEnabled(false);
			isValid = false;
		} else {
			setSubmitEnabled(true);
		}
		return isValid;
	}

	private void setSubmitEnabled(boolean enabled) {
		// The background and the enabled state change together, so after every call the button's
		// look matches whether it can be pressed.
		authenticationBtnCalculate.setBackgroundResource(enabled ? R.drawable.shape_corner20_blue : R.drawable.shape_corner20_gray);
		authenticationBtnCalculate.setEnabled(enabled);
	}
	/**
	 * 显示运营商对话框
	 * @param carrierType
	 */
	private void showCarrierDialog(final int carrierType){
		// Types 1 to 3 each pick a carrier name resource and an SMS number; type 2, for example,
		// sets the number to "10010". Any other type only sets the unknown-carrier name and leaves
		// the number unchanged, which is empty on the first call.
		if(1==carrierType){
			carrierName=getResources().getString(R.string.str_authentication_yidong);
			carrierServiceNumber="10086";
		}else if (2==carrierType) {
			carrierName=getResources().getString(R.string.str_authentication_liantong);
			carrierServiceNumber="10010";
		}else if (3==carrierType) {
			carrierName=getResources().getString(R.string.str_authentication_dianxin);
			carrierServiceNumber="10001";
		}else {
			carrierName=getResources().getString(R.string.str_authentication_unkown);
		}
		DialogUtils.showTitledDialog(PhoneAuthenticationActivity.this, "", carrierName,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The SMS screen opens only for a non-zero type with a number set, and it uses the
                // carrier name as the message body. The activity finishes after the positive
                // button either way; the negative button has no listener.
                if (carrierType != 0 && !TextUtils.isEmpty(carrierServiceNumber)) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + carrierServiceNumber));
                    intent.putExtra("sms_body", carrierName);
                    startActivity(intent);
                }
                PhoneAuthenticationActivity.this.finish();
            }
        },null, "确定", "取消");
	}

}
