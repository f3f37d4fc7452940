/*
 * Notice dialog built in onCreate. It inflates the charge result layout at a fixed 300 by 205 dp
 * size, binds the title and tip views through ButterKnife, sets a fixed title and wires the close
 * icon to dismiss. setContent and setButton use views found in onCreate, so onCreate must have run
 * first, which show() triggers.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsTracker;
import com.altevia.mfmoney.R;
import com.altevia.utils.AppUtils;

public class AuthProcessDialog extends Dialog implements View.OnClickListener {
    private Context context;
    @Bind(R.id.tv_charge_finish_state)
    TextView tvChargeFinishState;
    @Bind(R.id.tv_dialog_tip)
    TextView tvDialogTip;
    private Button btnKnow;

    public AuthProcessDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.context = context;
    }

    public AuthProcessDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.charge_success_dialog, null);
        // dp2px turns the fixed width and height into pixels for this device's density.
        setContentView(view, new LinearLayout.LayoutParams(AppUtils.dp2px(context, 300.0F), AppUtils.dp2px(context, 205.0F)));
        ButterKnife.bind(this, view);
        btnKnow = (Button) findViewById(R.id.btn_bill_konw);

        findViewById(R.id.iv_cancel).setOnClickListener(this);
        tvChargeFinishState.setText("温馨提示");

    }

    public void setContent(String content) {
        tvDialogTip.setText(content);

    }

    public void setButton(String button) {
        btnKnow.setText(button);
        btnKnow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records an analytics event before closing.
                AnalyticsTracker.onEvent(context, "lybk-qbk");
                dismiss();
            }
        });
    }

    /**
     * Only the close icon is registered with this handler; any click on it dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

}
