/*
 * Collects an SMS verification code, resends the code on request, and submits it with the caller's
 * request parameters. The 60-second resend countdown carries over when the dialog is reopened:
 * sendSms stores the send time under "last_sms" in PreferenceUtils, and initCountDown rebuilds the
 * remaining time from it. checkSms and sendSms both build their request bodies from the shared
 * params map. Only the two-argument constructor sets params, the context and the helpers, so it
 * must be the one used.
 */
package com.altevia.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.bean.credit.MobileInitBean;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.MainActivity;
import com.altevia.mfmoney.R;
import com.altevia.utils.AppUtils;
import com.altevia.utils.CodeCountDownTimer;
import com.altevia.utils.DateUtils;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.JsonUtils;
import com.altevia.utils.network.ResponseCallback;

import java.util.HashMap;

public class SendSmsDialog extends Dialog implements View.OnClickListener {

    ImageView ivCancel;

    EditText etInputId;

    TextView button;
    private TextView tvSend;

    RequestManager httpUtil;

    private Context mContext;
    private HashMap<String, Object> params;

    private CodeCountDownTimer timeCountUtil;
    private PreferenceUtils instance;

    /**
     * The params map is kept by reference, so the smscode that checkSms puts into it is visible to
     * the caller.
     */
    public SendSmsDialog(Context context, HashMap<String, Object> params) {
        this(context, R.style.common_dialog_style);
        this.params = params;
        mContext = context;
        instance = PreferenceUtils.getInstance(mContext);
        httpUtil = RequestManager.getInstance(mContext);
    }

    public SendSmsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realname_dialog_sendsms);

        // 设置window背景为透明
        getWindow().getDecorView().setBackgroundResource(com.lany.picker.R.color.transparent);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        etInputId = (EditText) findViewById(R.id.et_input_id);
        button = (TextView) findViewById(R.id.button);
        tvSend = (TextView) findViewById(R.id.tv_send_sms);
        ivCancel.setOnClickListener(this);
        button.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        initCountDown();
    }

    private void initCountDown() {
        // With no stored time the default is the current time, so the distance is about 0 and a
        // full 60-second countdown starts on first open.
        String lastSmsTime = instance.getString("last_sms", DateUtils.nowString());
        if (!AppUtils.isEmpty(lastSmsTime)) {
            long distance = DateUtils.getDifferenceFromNow(lastSmsTime, DateUtils.DateUnit.SEC);
            // The remaining time in ms is (60 - distance) * 1000, with 1000 ms ticks; for example,
            // a code sent 20 s ago gives 40000 ms. At 60 s or more no timer is created, and
            // timeCountUtil stays null.
            if (distance < 60) {
                timeCountUtil = new CodeCountDownTimer(mContext, (60 - distance) * 1000, 1000,
                        tvSend);
                timeCountUtil.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click makes the dialog cancelable again, whatever was set before.
        setCancelable(true);
        switch (v.getId()) {
            case R.id.iv_cancel:
                if (timeCountUtil != null) {
                    timeCountUtil.cancel();
                }
                httpUtil.release();
                dismiss();
                break;
            case R.id.button:
                checkSms();
                break;
            case R.id.tv_send_sms:
                sendSms();
                break;
        }
    }

    private void checkSms() {
        String code = etInputId.getText().toString().trim();
        if (AppUtils.isEmpty(code)) {
            ToastUtils.show(mContext, "请输入正确验证码");
            return;
        }
        // smscode is written into the shared params, and then a copy without the password key is
        // sent, so password stays in params for a later resend.
        params.put("smscode", code);
        HashMap<String, Object> map = new HashMap<>();
        map.putAll(params);
        map.remove("password");
        String url = RequestManager.buildBackupUrlWithToken(mContext, ApiUrls.moChecksmsPath);
        httpUtil.requestJson(url, map,
                new ResponseCallback(mContext) {
                    @Override
                    public void onSuccess(String result) {
                        MobileInitBean bean =JsonUtils.fromJson(result,MobileInitBean.class);
                        // A response with no next step but with a status description is shown as a
                        // toast and closes the dialog. A next step of "Query" routes on through
                        // MainActivity and leaves this dialog open, which needs mContext to be an
                        // Activity for the cast. Any other response changes nothing.
                        if(AppUtils.isEmpty(bean.getNextProCode())&&!AppUtils.isEmpty(bean.getStatusDescription())){
                            ToastUtils.show(SendSmsDialog.this.mContext,bean.getStatusDescription());
                            if (SendSmsDialog.this.timeCountUtil != null) {
                                SendSmsDialog.this.timeCountUtil.cancel();
                            }
                            SendSmsDialog.this.dismiss();
                        }else if("Query".equals(bean.getNextProCode())){
                            MainActivity.routeCreditProcess((Activity) SendSmsDialog.this.mContext);
                        }
                    }
        });
    }

    /**
     * Starts a fresh 60000 ms countdown and stores the send time before making the request, so the
     * countdown runs whatever the request's outcome.
     */
    private void sendSms() {
        //重置时间计时器
        timeCountUtil = new CodeCountDownTimer(mContext, 60000, 1000,
                tvSend);
        timeCountUtil.start();
        instance.putString("last_sms", DateUtils.nowString());

        //重新发送接口
        HashMap<String, Object> map = new HashMap<>();
        // Only these four keys are copied from params, including password, which checkSms leaves
        // out.
        map.put("token", params.get("token"));
        map.put("mobile", params.get("mobile"));
        map.put("website", params.get("website"));
        map.put("password", params.get("password"));
        String url = RequestManager.buildBackupUrlWithToken(mContext, ApiUrls.moSendsmsPath);
        httpUtil.requestJson(url, map,
                new ResponseCallback(mContext) {
                    @Override
                    public void onSuccess(String result) {
                    }
                });

    }
}
