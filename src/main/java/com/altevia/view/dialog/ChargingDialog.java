/*
 * Dialog with no state of its own. onCreate sets the charging layout and makes the close icon
 * dismiss it. The theme is either the common dialog style or one the caller passes.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altevia.mfmoney.R;

public class ChargingDialog extends Dialog implements View.OnClickListener {
    private Context context;


    public ChargingDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.context = context;

    }

    public ChargingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charging_dialog);
        findViewById(R.id.iv_cancel).setOnClickListener(this);

    }

    /**
     * Only the close icon is registered here, so any click reaching this handler closes the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

}
