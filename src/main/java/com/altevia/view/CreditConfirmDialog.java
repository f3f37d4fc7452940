/*
 * A dialog that shows a loan amount, a period count and a per-period repayment as text set by the
 * caller, with a close icon that dismisses it and a confirm button whose click is forwarded to a
 * listener the caller registers. Views are looked up once in the constructor, so the setters can
 * be called right after construction and before show.
 */
package com.altevia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.mfmoney.R;

public class CreditConfirmDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvRefundPerPeriod,tvLoadMoney,tvPeriod;
    View.OnClickListener onClickListener;

    public CreditConfirmDialog(Context context) {
        this(context, R.style.common_dialog_style);
    }

    public CreditConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_credit_confirm);
        ImageView iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        tvLoadMoney = (TextView)findViewById(R.id.tv_loan_money);
        tvPeriod = (TextView)findViewById(R.id.tv_period);
        tvRefundPerPeriod = (TextView)findViewById(R.id.tv_period_refund);
        findViewById(R.id.btn_bill_confirm).setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Making the window's decor background transparent leaves only the layout's own background
        // visible around the content.
        getWindow().getDecorView().setBackgroundResource(com.lany.picker.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // Every click, on either control, first makes the dialog cancelable by the back key again
        // before acting.
        setCancelable(true);
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.btn_bill_confirm:
                // setOnClickListener must be called before the confirm button can be tapped, since
                // the click goes straight to that listener; confirm does not dismiss, so closing
                // is left to the listener.
                onClickListener.onClick(v);
                break;
        }
    }

    public void setmLoadMoney(String mLoadMoney) {
        tvLoadMoney.setText(mLoadMoney);
    }

    public void setmPeriod(String mPeriod) {
        tvPeriod.setText(mPeriod);
    }

    public void setmRefundPerPeriod(String mRefundPerPeriod) {
        tvRefundPerPeriod.setText(mRefundPerPeriod);
    }


    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }
}
