/*
 * One-button notice dialog. The constructor inflates the ticket layout on a transparent window
 * background, looks up the title, tip and OK views, and routes OK clicks to onClick. Callers fill
 * the text with setTv_title and setTv_tip, and OK closes the dialog through cancel().
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altevia.mfmoney.R;

public class AirTicketCommonDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tv_title;
    private TextView tv_tip;
    private TextView btn_ok;

    public AirTicketCommonDialog(Context context) {
        this(context, R.style.common_dialog_style);
    }

    public AirTicketCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.ticket_common_dialog);
        getWindow().getDecorView().setBackgroundResource(com.lany.picker.R.color.transparent);
        this.context = context;
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
    }

    public void setTv_title(String title) {
        tv_title.setText(title);
    }

    public void setTv_tip(String tip) {
        tv_tip.setText(tip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Going through cancel() means a registered OnCancelListener also sees the OK
                // press.
                cancel();
                dismiss();
                break;
        }
    }
}
