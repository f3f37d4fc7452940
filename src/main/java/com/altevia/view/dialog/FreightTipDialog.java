/*
 * Shows a fixed tip layout with a single continue control that only dismisses the dialog; the
 * content view and listener are set in onCreate, so they exist from the first show.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altevia.mfmoney.R;

public class FreightTipDialog extends Dialog implements View.OnClickListener {

    private Context context;

    /**
     * Falls back to the shared common_dialog_style theme.
     */
    public FreightTipDialog(Context context) {
        this(context, R.style.common_dialog_style);
        this.context = context;
    }

    public FreightTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freight_tip_dialog);
        findViewById(R.id.tv_continue).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
