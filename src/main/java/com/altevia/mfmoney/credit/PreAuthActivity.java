/*
 * Shows the result of a credit pre-authorization or activation check, chosen by the "type" intent
 * extra. Type 196613 queries the flower quota path through statusCallback, type 196612 queries the
 * credit result status through activeCallback, and type 196614 shows the network error layout at
 * once. Both callbacks rewrite the same labels, image and buttons and record authStatus and
 * preAuthSuccess. onActiveClicked, goBack and goCheck later read those fields together with
 * requestType to decide whether to refresh, open another screen or finish. Any request error calls
 * showNetworkError, which also switches requestType to 196614, and activation status 4 triggers a
 * second request to the credit quota path.
 */
package com.altevia.mfmoney.credit;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.credit.QrCodeBean;
import com.altevia.bean.mine.CreditsBean;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.MainActivity;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.bill.CreditActivity;
import com.altevia.mfmoney.login.PhoneAuthenticationActivity;
import com.altevia.mfmoney.mine.PlatformDiversionActivity;
import com.altevia.utils.AppUtils;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.network.JsonUtils;
import com.altevia.utils.network.ResponseCallback;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 预授权状态页面
 */
public class PreAuthActivity extends AbsBaseActivity implements
        EasyPermissions.PermissionCallbacks {
    @Bind(R.id.tv_pre_auth_status)
    TextView tvPreAuthStatus;
    @Bind(R.id.tv_pre_auth_status1)
    TextView tvPreAuthStatus1;
    @Bind(R.id.btn_active_now)
    Button btnActiveNow;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.btn_check)
    Button btnCheck;
    @Bind(R.id.ll_pre_auth_fail)
    LinearLayout llPreAuthFail;
    @Bind(R.id.tv_pre_auth_tips)
    TextView tvPreAuthTips;
    @Bind(R.id.iv_credit_status)
    ImageView ivCreditStatus;
    /**
     * Holds the last status from activeCallback and is read only by onActiveClicked. It stays 0
     * until the first response, so an earlier click in the 196612 flow matches none of its
     * branches.
     */
    private int authStatus;//授信状态
    /**
     * Set by statusCallback on status 3, by activeCallback on statuses 2 and 6, and by the quota
     * request on success. goBack and goCheck read it to choose their target screen.
     */
    private boolean preAuthSuccess;
    /**
     * The default of 30 is replaced by the "day" extra and is only used to fill the
     * quota_active_fail message.
     */
    private int authDays = 30;//额度激活天数
    /**
     * Set from the "type" extra and used by every click handler to pick its branch. When the extra
     * is missing it stays -1, no request is sent, and the click handlers match no case.
     */
    private int requestType;

    @Override
    protected int getLayoutId() {
        return R.layout.pre_auth_activity;
    }

    @Override
    protected void initViews() {
        requestType = getIntent().getIntExtra("type", -1);//预授权
        authDays = getIntent().getIntExtra("day", 30);
        // These are three independent checks. Any other type leaves the layout as inflated and
        // sends no request.
        if (requestType == 196613) {//预授权状态
            requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls
                    .flowerQuotaPath), new HashMap<String, Object>(), statusCallback);
        }
        if (requestType == 196612) {
            requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls
                    .creditResultStatusPath), new HashMap<String, Object>(), activeCallback);
        }
        if (requestType == 196614) {
            showNetworkError();
        }
    }

    /**
     * 统一控件适配样式，网络请求失败或者其它异常情况
     */
    private void showNetworkError() {
        // Switching requestType makes the next active-button click restart the credit process
        // through onActiveClicked's 196614 branch. goBack and goCheck then match no case and only
        // finish the screen.
        requestType = 196614;
        tvPreAuthStatus.setText("请稍候");
        tvPreAuthStatus1.setText("网络出错");
        tvPreAuthTips.setText(getString(R.string.wait_network_error));
        btnActiveNow.setText("刷新一下");
        ivCreditStatus.setImageResource(R.mipmap.credit_fail);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.fab, R.id.btn_active_now, R.id.btn_back, R.id.btn_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab://拨打客服电话
                callCustomerService();
                break;
            case R.id.btn_active_now://立即激活
                onActiveClicked();
                break;
            case R.id.btn_back://返回按钮
                goBack();
                break;
            case R.id.btn_check://查看按钮
                goCheck();
                break;
        }
    }

    /**
     * 支付宝预授权状态
     */
    private ResponseCallback statusCallback = new ResponseCallback(context) {
        // Status 2 means still waiting, status 3 means a final result, and any other status leaves
        // the views untouched.
        @Override
        public void onSuccess(String response) {
            QrCodeBean qrCodeBean = JsonUtils.fromJson(response, QrCodeBean.class);
            if (qrCodeBean.getStatus() == 2) {
                tvPreAuthStatus.setText("预授信中");
                tvPreAuthStatus1.setText("预授信中");
                tvPreAuthTips.setText(getString(R.string.wait_for_auth));
                // onActiveClicked compares the button text with this label, so in the 196613 flow
                // the label decides between another status request and restarting the credit
                // process.
                btnActiveNow.setText("刷新一下");
                ivCreditStatus.setImageResource(R.mipmap.credit_wait);
            }
            if (qrCodeBean.getStatus() == 3) {
                // Success needs a non-empty remark that parses to a non-zero number. For example,
                // remark "0" gives failure and "12345" gives success. A remark that is not numeric
                // makes parseDouble throw.
                preAuthSuccess = !AppUtils.isEmpty(qrCodeBean.getRemark())
                        && 0.0 != Double.parseDouble(qrCodeBean.getRemark());
                tvPreAuthStatus.setText(String.format("预授权%s", preAuthSuccess ? "成功" :
                        "失败"));
                tvPreAuthStatus1.setText(String.format("预授权%s", preAuthSuccess ? "成功" :
                        "失败"));
                // Success shows the single active button, and failure shows the back and check
                // pair instead.
                llPreAuthFail.setVisibility(preAuthSuccess ? View.GONE : View.VISIBLE);
                btnActiveNow.setVisibility(preAuthSuccess ? View.VISIBLE : View.GONE);
                ivCreditStatus.setImageResource(preAuthSuccess ? R.mipmap.credit_quota_success :
                        R.mipmap.credit_fail);
                if (preAuthSuccess) {
                    btnActiveNow.setText("立即激活");
                } else {
                    btnBack.setText("重新关联支付宝");
                    btnCheck.setText("看看其他借款产品");
                }
                //调整可用额度文字
                int availableAmount = preAuthSuccess
                        ? (int) Double.parseDouble(qrCodeBean.getRemark()) / 100 : 0;
                // The cast applies to the parsed value before the integer division. Remark
                // "12345.6" becomes 12345 and then 123, which fills the pre_auth_success message.
                // On failure the amount stays 0 and a fixed message is used.
                tvPreAuthTips.setText(preAuthSuccess ? getString(R
                        .string.pre_auth_success, availableAmount) : getString(R.string.pre_auth_fail));
            }
        }

        @Override
        public void onError(String response) {
            showNetworkError();
        }
    };

    /**
     * 信用卡预授权激活状态
     */
    private ResponseCallback activeCallback = new ResponseCallback(context) {
        @Override
        public void onSuccess(String response) {
            QrCodeBean qrCodeBean = JsonUtils.fromJson(response, QrCodeBean.class);
            // authStatus is stored before the switch, so even a status with no case here changes
            // what onActiveClicked does next. Such a status leaves the views as they were.
            authStatus = qrCodeBean.getStatus();
            switch (authStatus) {
                case 2://激活失败
                    preAuthSuccess = false;
                    tvPreAuthStatus.setText("激活失败");
                    tvPreAuthStatus1.setText("激活失败");
                    tvPreAuthTips.setText(getString(R.string.quota_active_fail, authDays));
                    btnActiveNow.setText("看看其它借款产品");
                    ivCreditStatus.setImageResource(R.mipmap.credit_fail);
                    break;
                case 4://查询额度
                    //直接查询额度接口，获取额度信息
                    queryCreditQuota();
                    break;
                case 5://额度激活中
                case 21://额度激活中
                    // Statuses 5 and 21 share this waiting view. A click on the refresh button
                    // re-sends the status request with this same callback.
                    tvPreAuthStatus.setText("激活等待");
                    tvPreAuthStatus1.setText("额度激活中");
                    tvPreAuthTips.setText(getString(R.string.credit_card_auth_wait));
                    btnActiveNow.setText("刷新一下");
                    ivCreditStatus.setImageResource(R.mipmap.credit_wait);
                    break;
                case 6://激活失败
                    preAuthSuccess = false;
                    tvPreAuthStatus.setText("激活失败");
                    tvPreAuthStatus1.setText("激活失败");
                    tvPreAuthTips.setText(getString(R.string.credit_card_auth_fail));
                    // Status 6 swaps the active button for the back and check pair. With
                    // preAuthSuccess false, goBack opens PlatformDiversionActivity and goCheck
                    // opens BankCardAuthActivity.
                    llPreAuthFail.setVisibility(View.VISIBLE);
                    btnActiveNow.setVisibility(View.GONE);
                    btnBack.setText("其它借款产品");
                    btnCheck.setText("征信激活");
                    ivCreditStatus.setImageResource(R.mipmap.credit_fail);
                    break;
                case 20://实名信息不一致
                case 22://实名信息不一致
                    // Statuses 20 and 22 show the same view. onActiveClicked sends statuses 20, 22
                    // and 23 to phone authentication, but status 24 to AlipayAuthActivity.
                    tvPreAuthStatus.setText("实名失败");
                    tvPreAuthStatus1.setText("实名失败");
                    tvPreAuthTips.setText(getString(R.string.identify_phone_inconformity));
                    btnActiveNow.setText("重新验证");
                    ivCreditStatus.setImageResource(R.mipmap.credit_fail);
                    break;
                case 23://手机号非实名
                    tvPreAuthStatus.setText("实名失败");
                    tvPreAuthStatus1.setText("实名失败");
                    tvPreAuthTips.setText(getString(R.string.identify_phone_not_real));
                    btnActiveNow.setText("重新验证");
                    ivCreditStatus.setImageResource(R.mipmap.credit_fail);
                    break;
                case 24://花呗未实名
                    tvPreAuthStatus.setText("实名失败");
                    tvPreAuthStatus1.setText("实名失败");
                    tvPreAuthTips.setText("花呗未实名");
                    btnActiveNow.setText("重新验证");
                    ivCreditStatus.setImageResource(R.mipmap.credit_fail);
                    break;
            }
        }

        @Override
        public void onError(String response) {
            showNetworkError();
        }
    };

    /**
     * The annotation uses the same request code, 1033, as requestPermissions below. After the user
     * grants the call permission, EasyPermissions runs this method again and the call is placed.
     */
    @AfterPermissionGranted(1033)
    public void callCustomerService() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            // ACTION_CALL dials straight away, which is why it needs the CALL_PHONE permission
            // rather than only opening the dialer.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tel_permission_alert),
                    1033, Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the re-call of
        // callCustomerService.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The target depends on requestType and, in the 196612 flow, on preAuthSuccess. The screen is
     * finished in every case, so for type 196614 or -1 the back button only closes it.
     */
    private void goBack() {
        switch (requestType) {
            case 196613://支付宝预授权状态
                openActivity(context, AlipayAuthActivity.class);
                break;
            case 196612://银行类激活状态页面
                if (preAuthSuccess) {
                    openActivity(context, BankCardAuthActivity.class);
                } else {
                    openActivity(context, PlatformDiversionActivity.class);
                }
                break;
        }
        context.finish();
    }

    /**
     * In the 196612 flow a successful activation leads to the credit screen, and a failed one
     * returns to bank card authentication.
     */
    private void goCheck() {
        switch (requestType) {
            case 196613://支付宝预授权状态
                openActivity(context, PlatformDiversionActivity.class);
                break;
            case 196612://银行类激活状态页面
                if (preAuthSuccess) {
                    openActivity(context, CreditActivity.class);
                } else {
                    context.finish();
                    openActivity(context, BankCardAuthActivity.class);
                }
                break;
        }
        // This finish also runs after each branch above, so the status page never stays under the
        // screen it opened.
        context.finish();
    }

    private void onActiveClicked() {
        switch (requestType) {
            case 196613://支付宝预授权状态
                // The label comparison works because statusCallback writes "刷新一下" only for status
                // 2. Any other label, such as the success text, restarts the credit process
                // through MainActivity.
                if (btnActiveNow.getText().toString().equals("刷新一下")) {//刷新
                    HashMap<String, Object> params = new HashMap<>();
                    requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context,
                            ApiUrls.flowerQuotaPath), params, statusCallback);

                } else {//重新授权
                    MainActivity.routeCreditProcess(context);
                }
                break;
            case 196612://银行类激活状态页面
                // This branch chain mirrors the cases in activeCallback. A status that none of
                // them covers, or the initial 0, makes the click do nothing.
                if (authStatus == 20 || authStatus == 22 || authStatus == 23) {
                    //实名失败，重新验证
                    openActivity(context, PhoneAuthenticationActivity.class);
                    context.finish();
                } else if (authStatus == 24) {
                    openActivity(context, AlipayAuthActivity.class);
                    context.finish();
                } else if (authStatus == 5 || authStatus == 21) {//额度激活中
                    //刷新激活状态
                    requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context,
                                    ApiUrls.creditResultStatusPath), new HashMap<String, Object>(),
                            activeCallback);
                } else if (authStatus == 2) {//激活失败
                    openActivity(context, PlatformDiversionActivity.class);
                    context.finish();
                } else if (authStatus == 4) {//激活成功
                    openActivity(context, CreditActivity.class);
                    context.finish();
                }
                break;
            case 196614://重新请求借款
                // Reached after showNetworkError, for type 196614 passed in directly or set by a
                // failed request.
                MainActivity.routeCreditProcess(context);
                break;
        }
    }

    /**
     * 查询授信额度
     */
    private void queryCreditQuota() {
        HashMap<String, Object> params = new HashMap<>();
        // Only onSuccess is overridden for this request, so errors are left to ResponseCallback's
        // own handling and do not call showNetworkError.
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context,
                ApiUrls.creditQuotaPath), params,
                new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        // Setting this to true makes goBack open BankCardAuthActivity and goCheck
                        // open CreditActivity.
                        preAuthSuccess = true;
                        tvPreAuthStatus.setText("激活成功");
                        tvPreAuthStatus1.setText("激活成功");
                        CreditsBean creditsBean = JsonUtils.fromJson(response, CreditsBean.class);
                        // custStatus 5 shows the back and check pair with borrowing labels. Any
                        // other value keeps the single active button labelled to borrow now.
                        llPreAuthFail.setVisibility(creditsBean.getCustStatus() == 5 ? View
                                .VISIBLE : View.GONE);
                        btnActiveNow.setVisibility(creditsBean.getCustStatus() == 5 ? View
                                .GONE :
                                View.VISIBLE);
                        if (creditsBean.getCustStatus() == 5) {
                            btnBack.setText("额度不够点我");
                            btnCheck.setText("立即借款");
                            ivCreditStatus.setImageResource(R.mipmap.credit_dc_success);
                        } else {
                            btnActiveNow.setText("立即借款");
                            ivCreditStatus.setImageResource(R.mipmap.credit_quota_success);
                        }
                        String availableQuota = creditsBean.getAvailableQuota();
                        if (availableQuota != null) {
                            // The quota string is parsed as an integer and divided by 100, so
                            // "50000" is shown as 500. A string that is not an integer makes
                            // parseInt throw.
                            tvPreAuthTips.setText(getString(R.string.credit_card_auth_success,
                                    "" + Integer.parseInt(availableQuota) / 100));
                            // Stores the raw, undivided string under "availableLimit", for example
                            // "50000" rather than 500.
                            PreferenceUtils.getInstance(context).putString("availableLimit",
                                    availableQuota);
                        } else {
                            // A missing quota shows "0" and leaves the stored "availableLimit"
                            // value unchanged.
                            tvPreAuthTips.setText(getString(R.string.credit_card_auth_success, "0"));
                        }
                    }
                }, false);
    }
}
