/*
 * Loads the customer's card details from the server and shows the name, ID number, masked phone
 * and card number. The user can then change the card number or phone and submit a binding request,
 * whose result appears in a reused dialog. The focus listener and onClick/bindCard share
 * phoneEdited and originalMobile. Together they decide whether the typed phone is checked and
 * sent, or the loaded one is.
 */
package com.altevia.mfmoney.bill;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.utils.InputValidator;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;
import com.altevia.view.dialog.CommonNormalDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindRefundCardActivity extends AbsBaseActivity {

	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_idcard)
	TextView tv_idcard;
	@Bind(R.id.et_phonenum)
	EditText et_phonenum;
	@Bind(R.id.et_card)
	EditText etBindCard;
	private JSONObject cardInfo;
	private String originalMobile;
	/**
	 * Becomes true on the phone field's first focus and never resets. From then on the phone is
	 * checked and read from the field rather than from originalMobile.
	 */
	private boolean phoneEdited;
	private CommonNormalDialog refundDialog;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_bind_refund_card;
	}

	@Override
	protected void initViews() {
		// Created once here and reused for both the success and failure results of bindCard.
		if (this.refundDialog == null)
		{
			this.refundDialog = new CommonNormalDialog(this);
		}
		initPage();
	}

	private void initPage() {

		Map<String,Object> params = new HashMap<>();
		String newUrl = RequestManager.buildOtherUrlWithToken(this, ApiUrls.initCardPath);
		requestManager.requestJson(newUrl, params, new ResponseCallback(this) {
			@Override
			public void onSuccess(String response) {
				try {
					// Each getString throws if its key is absent, which skips all later lines.
					// Values assigned before that point, such as cardInfo or originalMobile, keep
					// their new contents.
					cardInfo = new JSONObject(response);
					String custName = cardInfo.getString("custName");//姓名
					String idCardNo = cardInfo.getString("identityNo");//身份证号
					originalMobile = cardInfo.getString("mobile");//手机号
					String bankCardNo = cardInfo.getString("cardNo");//银行卡号

					tv_name.setText(custName);//姓名
					tv_idcard.setText(idCardNo);//身份证号
					// The field starts with the masked number, while the real one is kept in
					// originalMobile.
					et_phonenum.setText(maskPhone( cardInfo.getString("mobile")));//手机号
					etBindCard.setText(bankCardNo);//银行卡号
					etBindCard.setSelection(etBindCard.getText().toString().length());

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, false);
	}

	/**
	 * Keeps the first 3 and last 4 characters and puts exactly four asterisks in between, whatever
	 * the length. For example, "13812345678" becomes "138****5678". The input needs at least 7
	 * characters, because a shorter one makes the start exceed the end and replace throws.
	 */
	public String maskPhone(String phone)
	{
		StringBuilder mobileNo = new StringBuilder(phone);
		mobileNo.replace(3, mobileNo.length() - 4, "****");
		return mobileNo.toString();
	}

	@Override
	protected void initData() {
		et_phonenum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// on first focus, show the full number instead of the masked one
				if(hasFocus){
					// Only the first focus swaps in the full number, so later focus changes keep
					// what the user typed.
					if (!phoneEdited) {
						phoneEdited = true;
						et_phonenum.setText(originalMobile);
					}
				}
			}
		});
	}

	@Override
	protected void initStatusBar() {

		super.initStatusBar();
		new TitleBuilder(this).withBackIcon()
				.setMiddleTitleText("绑定还款卡");

	}

	@OnClick(R.id.btn_bind_submit)
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_bind_submit:
				// The card number is checked first. The phone is validated only once the field
				// holds real input; an untouched field still holds masked text, and bindCard sends
				// originalMobile instead.
				if (TextUtils.isEmpty(etBindCard.getText().toString())) {
					ToastUtils.show(this, getString(R.string.str_invalid_bankcard_alert));
				} else if (phoneEdited
						&& !InputValidator.isValidPhone(et_phonenum.getText().toString())) {
					ToastUtils.show(this, getString(R.string.str_invalid_phone));
				}else{
					bindCard();
				}
				break;
			case R.id.tv_credit_agreement://银行卡代扣服务协议
				Intent intent = new Intent(context,StageContractActivity.class);
				intent.putExtra("applyType",3);
				// The agreement URL is the base URL, then the saved token (empty if none is
				// saved), then "/1".
				intent.putExtra("URL", ApiUrls.cardContractUrl + PreferenceUtils.getInstance(this).getString("mfAppToken", "")+"/1");
				intent.putExtra("title","银行卡代扣服务协议");
				intent.putExtra("isShow",false);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Sends the trimmed card number together with the edited phone, or the one loaded in initPage.
	 */
	private void bindCard() {
		Map<String,Object> params = new HashMap<>();
		params.put("bankCardNo",etBindCard.getText().toString().trim());
		if (phoneEdited) {
			params.put("mobile",et_phonenum.getText().toString().trim());
		} else {
			params.put("mobile",originalMobile);
		}


		String newUrl = RequestManager.buildOtherUrlWithToken(this, ApiUrls.bindCardPath);
		requestManager.requestJson(newUrl, params,
				new ResponseCallback(this) {
					@Override
					public void onSuccess(String response) {

						try {
							JSONObject jsonData = new JSONObject(response);
							// A missing key throws here, so no dialog is shown.
							boolean bound = jsonData.getBoolean("operationResult");
							String displayInfo = jsonData.getString("displayInfo");

							// On success the dialog can't be dismissed by back, and its button
							// closes this screen. On failure the listener is cleared so that a
							// previously set action is not reused.
							if (bound) {
								refundDialog.setTv_tip(displayInfo);
								refundDialog.setBtn_ok("返回提现申请首页");
								refundDialog.setCancelable(false);//设置只有点击按钮可关闭弹窗
								refundDialog.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										finish();
									}
								});
								refundDialog.show();
							} else {
								refundDialog.setTv_tip(displayInfo);
								refundDialog.setBtn_ok("确定");
								refundDialog.setOnClickListener(null);
								refundDialog.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, false);
	}

}
