/*
 * Prompts the user to authorise a shopping account. onCreate inflates a result-style layout at
 * 300×201 dp, binds the two text views and overwrites their title and message. The confirm button
 * and the close icon both just dismiss the dialog, because onClick ignores which view was tapped.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.mfmoney.R;
import com.altevia.utils.AppUtils;

/**
 * 电商提示弹窗
 */
public class EcomTipDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.tv_charge_finish_state)
    TextView tvChargeFinishState;
    @Bind(R.id.tv_dialog_tip)
    TextView tvDialogTip;
    private Context context;

    public EcomTipDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.context = context;
    }

    public EcomTipDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.charge_success_dialog, null);
        setContentView(view, new LinearLayout.LayoutParams(AppUtils.dp2px(context, 300), AppUtils.dp2px(context, 201)));
        ButterKnife.bind(this, view);
        findViewById(R.id.btn_bill_konw).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        tvChargeFinishState.setText("电商授权");
        tvDialogTip.setText("请先授权一家您最常用的电商帐号。");
        // Only the top padding is set, to 20 dp converted to pixels; left, right and bottom become
        // zero, replacing the layout's values.
        tvDialogTip.setPadding(0, AppUtils.dp2px(context, 20), 0, 0);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }
}
