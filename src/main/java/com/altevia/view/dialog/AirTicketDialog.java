/*
 * Two-button confirm dialog that reuses the ticket layout, with the title hidden in the
 * constructor. setTip, setBtnOkStr and setBtnCancelStr each make their view visible while setting
 * its text. OK calls the OnOkClickListener and then dismisses, while cancel goes through cancel()
 * so cancel listeners run. A listener must be set with setOnOkClickListener before OK is pressed.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altevia.mfmoney.R;

public class AirTicketDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tv_title, view_line;
    OnOkClickListener onOkClickListener;
    private TextView tv_tip;
    private TextView btn_ok;
    private TextView btn_cancel;

    public AirTicketDialog(Context context) {
        this(context, R.style.common_dialog_style);
    }

    public AirTicketDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.ticket_common_dialog);
        getWindow().getDecorView().setBackgroundResource(com.lany.picker.R.color.transparent);
        this.context = context;
        view_line = (TextView) findViewById(R.id.view_line);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title stays hidden, since no method here shows it again.
        tv_title.setVisibility(View.GONE);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                cancel();
                dismiss();

                break;
            case R.id.btn_ok:
                // The callback runs before dismiss, while the dialog is still on screen.
                onOkClickListener.onOKClick();
                dismiss();
                break;
        }

    }

    public void setTip(String tip) {
        tv_tip.setVisibility(View.VISIBLE);
        tv_tip.setText(tip);
    }

    public void setBtnOkStr(String btnOkStr) {
        // Showing the OK button also shows view_line with it.
        view_line.setVisibility(View.VISIBLE);
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText(btnOkStr);
    }


    public void setBtnCancelStr(String btnCancelStr) {
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(btnCancelStr);
    }


    /**
     * Implemented by callers to react to the OK button; registered through setOnOkClickListener.
     */
    public interface OnOkClickListener {

        void onOKClick();
    }


}
