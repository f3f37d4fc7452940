/*
 * Offers two phone lines in one dialog: the number given to the constructor, shown grouped by
 * formatTel, and a fixed number behind a second row. Views are built in onCreate, so the layout
 * exists only after show(). Tapping either number checks the CALL_PHONE permission. If it is
 * denied, the request goes through the host Activity and the dialog stays open; otherwise an
 * ACTION_CALL intent is started and the dialog closes.
 */
package com.altevia.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.altevia.mfmoney.R;

public class ContactServiceDialog extends Dialog implements View.OnClickListener {
    private TextView tv;
    private String tel;
    private Context context;

    /**
     * tel is stored after the theme constructor returns; onCreate reads it when the dialog is
     * first shown.
     */
    public ContactServiceDialog(Context context, String tel) {
        this(context, R.style.common_dialog_style);
        this.tel = tel;
    }

    public ContactServiceDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.service_contact);
        this.findViewById(R.id.iv_cancel).setOnClickListener(this);
        this.findViewById(R.id.tv_mf_phone).setOnClickListener(this);
        tv = (TextView) this.findViewById(R.id.tv_service_phone);

        tv.setText(formatTel(tel));
        tv.setOnClickListener(this);
    }

    /**
     * Inserts dashes after the third and sixth digit when the input has more than six characters,
     * e.g. 1234567890 becomes 123-4567890 and then 123-456-7890, and a 7-character input gives
     * 123-456-7. Shorter input is returned unchanged; phone must not be null because length() is
     * called on it.
     */
    public String formatTel(String phone) {
        if (phone.length() > 6) {
            StringBuilder sb = new StringBuilder(phone);
            sb.insert(3, "-");
            sb.insert(7, "-");
            phone = sb.toString();
        }
        return phone;
    }

    /**
     * context must be an Activity, because it is cast for the permission request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_service_phone:
                //申请拨打电话权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                    // The cast requires the dialog to be built with an Activity context; the
                    // request code is the one CustomerCallDialog defines.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, CustomerCallDialog.CALL_PHONE);
                    // The dialog stays up: once the permission is granted, a tap places the call.
                    break;
                }
                context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
                dismiss();
                break;
            case R.id.tv_mf_phone:
                //申请拨打电话权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, CustomerCallDialog.CALL_PHONE);
                    // The dialog stays up: once the permission is granted, a tap places the call.
                    break;
                }
                // This row always dials the fixed number; this local shadows the tel field within
                // this case only.
                String tel = "4000000001";
                context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
                dismiss();
                break;
        }
    }
}
