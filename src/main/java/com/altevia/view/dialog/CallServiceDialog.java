package com.altevia.view.dialog;

import android.content.Context;
import android.view.View;

import com.altevia.mfmoney.R;

/**
 * Asks before calling customer service. The OK button hands over to the caller's listener, which
 * places the call once CALL_PHONE is granted, and closes the dialog.
 */
public class CallServiceDialog extends CustomerCallDialog {

    private View.OnClickListener onClickListener;

    public CallServiceDialog(Context context) {
        super(context);
        tv_title.setText("联系客服");
        setData("4000000000");
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            dismiss();
        } else {
            super.onClick(v);
        }
    }
}
