/*
 * Asks the user to confirm a phone call. The constructor builds the two-button layout, so setData
 * can fill in the number and prompt before show(). OK checks CALL_PHONE. When the permission is
 * denied, it is requested from the host Activity and the dialog stays open; otherwise an
 * ACTION_CALL intent for the stored number starts and the dialog closes. Cancel just closes.
 */
package com.altevia.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.altevia.mfmoney.R;

public class CustomerCallDialog extends Dialog implements View.OnClickListener {

    /**电话*/
    private String tel;

    /**上线文类*/
    private Context context;

    /**顶部标题*/
    TextView tv_title;

    /**顶部提示*/
    TextView tv_tip;
    /**取消按钮*/
    TextView btn_cancel;
    /**确定按钮*/
    TextView btn_ok;
    /**dialog中间线*/
    TextView view_line;
    /**
     * Permission request code, also used by ContactServiceDialog; the host Activity's permission
     * result arrives with this value.
     */
    public static final int CALL_PHONE = 1033;
    public CustomerCallDialog(Context context) {
        this(context,R.style.common_dialog_style);
    }

    public CustomerCallDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.ticket_common_dialog);
        //去掉Dialog的背景颜色
        getWindow().getDecorView().setBackgroundResource(com.lany.picker.R.color.transparent);
        this.context=context;
        tv_title= (TextView) this.findViewById(R.id.tv_title);
        tv_tip= (TextView) this.findViewById(R.id.tv_tip);
        btn_cancel= (TextView) this.findViewById(R.id.btn_cancel);
        btn_ok= (TextView) this.findViewById(R.id.btn_ok);
        view_line= (TextView) this.findViewById(R.id.view_line);


        // The layout's buttons and divider are made visible here and given fixed labels, so both
        // choices appear.
        btn_ok.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_ok.setText("确定");
        btn_cancel.setText("取消");
        view_line.setVisibility(View.VISIBLE);

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * Stores the number that OK dials and writes it into the prompt; call it before OK is tapped,
     * or the dial URI reads tel:null.
     */
    public void setData(String tel){
        this.tel=tel;
        tv_tip.setText("确定拨打电话："+tel+"吗？");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                //申请拨打电话权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                    // The context is cast to Activity, so the dialog must be created with one.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE);
                    // The dialog stays up: once the permission is granted, OK places the call.
                    break;
                }
                context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
                dismiss();
                break;
            default:break;
      }
  }
}
