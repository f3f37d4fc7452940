/*
 * Shows a QR code for Alipay authorisation and checks its scan result when the user asks.
 * initViews styles the tips text, then requests the QR image and decodes its base64 payload into
 * the ImageView; if that request fails, the page closes and PreAuthActivity opens instead. Each
 * refresh click sends a check request whose reply goes to the shared authCallback. That callback
 * moves on to PreAuthActivity, shows the server's remark, or asks the user to scan again. A
 * customer-service call in the title bar goes through EasyPermissions under request code 1033.
 */
package com.altevia.mfmoney.credit;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.credit.QrCodeBean;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.utils.BitmapUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.TextStyleBuilder;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.JsonUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 支付宝授权页面
 */
public class AlipayAuthActivity extends AbsBaseActivity implements EasyPermissions.PermissionCallbacks {

    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;
    @Bind(R.id.tv_alipay_auth_tips)
    TextView tvAlipayAuthTips;

    /**
     * One callback instance is reused for every refresh request. Status 1 ends this page and opens
     * PreAuthActivity with type 196613. Statuses 2, 5 and 7 show the server's remark as a toast.
     * Any other status, for example 0 or 3, shows a generic ask-to-rescan toast and keeps the page
     * open.
     */
    private ResponseCallback authCallback = new ResponseCallback(context) {
        @Override
        public void onSuccess(String jsonBean) {
            QrCodeBean qrCodeBean = JsonUtils.fromJson(jsonBean, QrCodeBean.class);
            switch (qrCodeBean.getStatus()) {
                case 1:
                    // finish only marks the page to close, so the following startActivity still
                    // runs, and back from PreAuthActivity does not return here.
                    context.finish();
                    Intent intent = new Intent(context, PreAuthActivity.class);
                    intent.putExtra("type", 196613);
                    startActivity(intent);
                    break;
                case 2:
                case 5:
                case 7:
                    ToastUtils.show(context, qrCodeBean.getRemark());
                    break;
                default:
                    ToastUtils.show(context, "扫描可能遇到了一些问题,请重新扫描");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.alipay_auth_activity;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The right title icon runs callCustomerService, so it goes through the same permission
        // check as the call button.
        new TitleBuilder(this)
                .withBackIcon()
                .setMiddleTitleText("支付宝授权")
                .setRightIcon(R.mipmap.icon_kefu)
                .setRightIconListener(v -> callCustomerService());
    }

    @Override
    protected void initViews() {
        // The tips string is styled with "{}" as the marker, highlight colour 0xffff4c53 and
        // normal colour 0xff666666 before it is shown.
        CharSequence styledText = TextStyleBuilder.from(getString(R.string.alipay_auth))
                .setMarker("{}")
                .setHighlightColor(0xffff4c53)
                .setNormalColor(0xff666666)
                .build();
        tvAlipayAuthTips.setText(styledText);

        // 获取二维码
        HashMap<String, Object> params = new HashMap<>();
        // The init request sends an empty parameter map; only the path differs from the refresh
        // check request.
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.flowerInitPath),
                params, new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String jsonBean) {
                        QrCodeBean qrCodeBean = JsonUtils.fromJson(jsonBean, QrCodeBean.class);
                        ivQrCode.setImageBitmap(BitmapUtils.base64ToBitmap(qrCodeBean.getVerCodeBase64()));
                    }

                    @Override
                    public void onError(String exception) {
                        // Without a QR code the page has nothing to show, so it closes and hands
                        // over to PreAuthActivity with type 196614 rather than 196613.
                        context.finish();
                        Intent intent = new Intent(context, PreAuthActivity.class);
                        intent.putExtra("type", 196614);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_refresh})
    public void onViewClicked(View view) {
        // Each refresh click sends one check request with an empty map, and its reply is handled
        // by the shared authCallback above.
        switch (view.getId()) {
            case R.id.btn_refresh:
                HashMap<String, Object> params = new HashMap<>();
                requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.checkQrcodePath),
                        params, authCallback);
                break;
        }
    }

    /**
     * The annotation makes EasyPermissions call this method again once request 1033 is granted, so
     * one method both asks for CALL_PHONE and, on the later pass, places the call. The code passed
     * to requestPermissions must stay equal to the annotation's.
     */
    @AfterPermissionGranted(1033)
    public void callCustomerService() {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tel_permission_alert),
                    1033, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions run the annotated callCustomerService after a
        // grant.
        // Without it, no call starts after the prompt.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
