/*
 * Shows a fixed prompt dialog whose content view is inflated in onCreate, bound by ButterKnife and
 * given fixed texts, and which hands clicks on its two wired views back to the caller. Either
 * control first dismisses the dialog and then calls the caller's ClickListener, so the listener
 * runs after the dialog is gone.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.mfmoney.R;

public class FavorablefailedDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ClickListener listener;

    @Bind(R.id.tv_charge_finish_state)
    TextView tvChargeFinishState;
    @Bind(R.id.tv_dialog_tip)
    TextView tvDialogTip;
    @Bind(R.id.tv_dialog_count)
    TextView tvDialogCount;

    /**
     * Uses the shared common_dialog_style theme; listener must not be null because onClick calls
     * it without a check.
     */
    public FavorablefailedDialog(Context context, ClickListener listener) {
        this(context, R.style.common_dialog_style, listener);
        this.context = context;
        this.listener = listener;
    }

    public FavorablefailedDialog(Context context, int themeResId, ClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with a null parent and attached only by setContentView;
        // ButterKnife.bind must follow so the binder finds the ids inside this view.
        View v = LayoutInflater.from(context).inflate(R.layout.charge_success_dialog, null);
        setContentView(v);
        ButterKnife.bind(this,v);
        TextView tvFinishState = (TextView) findViewById(R.id.tv_charge_finish_state);
        tvFinishState.setText("继续购买");
        TextView tvTip = (TextView) findViewById(R.id.tv_dialog_tip);
        tvTip.setText("需所有分期商品完成购买，才能享受优惠费率，请继续完成购买。");
        findViewById(R.id.btn_bill_konw).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btn_bill_konw and iv_cancel both land here, so they behave the same.
        dismiss();
        listener.onClick();
    }

    public interface ClickListener{
        public void onClick();
    }
}
