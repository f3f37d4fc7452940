/*
 * Runs a feedback screen where the user types a comment and taps submit, or taps the title's right
 * icon to open a customer-service dialog that places a phone call. Submitting posts the comment,
 * plus a phone number if one came over the event bus, to a server endpoint. On success it clears
 * the field, shows a thank-you toast and closes the screen two seconds later. A user who is not
 * logged in first sees a phone-number dialog, and the comment is sent when that dialog is
 * dismissed. The event bus registration in initViews is undone in onDestroy.
 */
package com.altevia.mfmoney.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.mine.PhoneNumberBean;
import com.altevia.mfmoney.R;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;
import com.altevia.view.dialog.CallServiceDialog;
import com.altevia.view.dialog.TuCaoSendPhoneNumberDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TucaoActivity extends AbsBaseActivity implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.et_tucao)
    EditText etTucao;
    private CallServiceDialog callServiceDialog;
    /**
     * Set only by onPhoneNumber; while it is null the request is sent without mobileNo.
     */
    private String phoneNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.tucao_activity;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();

        new TitleBuilder(this)
                .withBackIcon()
                .setMiddleTitleText("吐槽与建议")
                .setRightIcon(R.mipmap.icon_kefu);
    }

    @Override
    protected void initViews() {
        // The bus delivers PhoneNumberBean events to onPhoneNumber on the main thread from here
        // on.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initData() {

    }


    @OnClick({R.id.title_right, R.id.btn_tucao})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_right:
                // Created on the first tap and reused on later ones. Its click listener triggers
                // the call flow in callCustomerService.
                if (callServiceDialog == null) {
                    callServiceDialog = new CallServiceDialog(context);
                    callServiceDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callCustomerService();
                        }
                    });
                }

                callServiceDialog.show();

                break;

            case R.id.btn_tucao:
                startSubmit();
                break;
        }
    }

    /**
     * With request code 1033, EasyPermissions calls this method again once CALL_PHONE is granted,
     * so the call goes ahead after the user accepts. requestPermissions must pass the same code.
     */
    @AfterPermissionGranted(1033)
    public void callCustomerService() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // ACTION_CALL dials at once without showing the dialer, which is why CALL_PHONE is
            // needed.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tel_permission_alert), 1033, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the method marked for code 1033.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    private void startSubmit() {
        // A missing key counts as logged out because the default is false.
        boolean isLogin = PreferenceUtils.getInstance(context).getBoolean("is_login", false);
        if (isLogin) {
            submitComment();
        } else {
            TuCaoSendPhoneNumberDialog tuCaoSendPhoneNumberDialog = new TuCaoSendPhoneNumberDialog(context);
            tuCaoSendPhoneNumberDialog.show();
            // Any dismissal, including cancelling with back, calls submitComment. A number is
            // included only if a PhoneNumberBean event set phoneNumber before that.
            tuCaoSendPhoneNumberDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    submitComment();
                }
            });
        }
    }

    private void submitComment() {
        String comment = etTucao.getText().toString();
        // Empty text shows a prompt instead of sending. Text of only spaces still passes, because
        // isEmpty checks only the length.
        if (!TextUtils.isEmpty(comment)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("comment", comment);
            if (this.phoneNumber != null) {
                params.put("mobileNo", this.phoneNumber);
            }
            String url = RequestManager.buildBackupUrlWithToken(this, "/wallet/cmu/comment");
            requestManager.requestJson(url, params, new ResponseCallback(this) {
                @Override
                public void onSuccess(String response) {
                    TucaoActivity.this.etTucao.setText("");
                    ToastUtils.show(TucaoActivity.this.context, "感谢您对示例应用的支持", 2000);
                    // Closing waits 2000 ms, the same length as the toast, so the message is seen
                    // before the screen finishes.
                    TucaoActivity.this.etTucao.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TucaoActivity.this.context.finish();
                        }
                    }, 2000);

                }
            });
        } else {
            ToastUtils.show(context, "请输入您的意见");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumber(PhoneNumberBean phone) {
        // Each event replaces the previous number, so the latest one is sent.
        phoneNumber = phone.getNumber();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
