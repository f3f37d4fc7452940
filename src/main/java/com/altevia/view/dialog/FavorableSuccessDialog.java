/*
 * Reports a completed purchase with two choices, built in onCreate from a generic tip layout whose
 * buttons and texts are relabelled. Both buttons dismiss the dialog and then call the listener
 * passed to the constructor, which uses FavorablefailedDialog's callback interface. The continue
 * button first posts a sticky Boolean true on the default EventBus.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altevia.mfmoney.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠购买成功提示弹窗
 */
public class FavorableSuccessDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvTip;
    private TextView tvTitle;
    private Button btnDetail;
    private Button btnContinue;
    private FavorablefailedDialog.ClickListener listener;
    /**
     * listener must not be null: both buttons call it without a check.
     */
    public FavorableSuccessDialog(Context context,FavorablefailedDialog.ClickListener listener) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        this.listener=listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tip_dialog);
        btnDetail = (Button) this.findViewById(R.id.btn_after);
        btnContinue = (Button) this.findViewById(R.id.go_credit);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTip= (TextView) this.findViewById(R.id.tv_tip);

        btnDetail.setText("查看详情");
        btnContinue.setText("继续购买");
        tvTitle.setText("提交成功了");
        tvTip.setText("恭喜您已完成商品购买！\n已享受优惠费率。");

        btnDetail.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_after:
                dismiss();
                listener.onClick();
                break;
            case R.id.go_credit:
                // Sticky, so a subscriber for Boolean events that registers after this post still
                // receives it.
                EventBus.getDefault().postSticky(true);
                dismiss();
                listener.onClick();
                break;
            default:break;
        }

    }


}
