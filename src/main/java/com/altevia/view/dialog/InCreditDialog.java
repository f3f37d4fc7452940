/*
 * Reuses the shared tip layout as a prompt whose confirm button opens TPWebViewActivity. onCreate
 * inflates and binds the layout, then overwrites the title, the tip and both button labels. Clicks
 * reach onClick through the binder's listeners, so the @OnClick ids must match the ids the binder
 * wires.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altevia.credit.webview.TPWebViewActivity;
import com.altevia.mfmoney.R;

public class InCreditDialog extends Dialog implements View.OnClickListener {

    private Context context;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.btn_after)
    Button btnAfter;
    @Bind(R.id.go_credit)
    Button goCredit;

    public InCreditDialog(Context context) {
        this(context, R.style.common_dialog_style);
        this.context = context;
    }

    public InCreditDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without being attached to a parent. ButterKnife.bind must run
        // before the setText calls, or the bound fields are still null.
        View v = LayoutInflater.from(context).inflate(R.layout.tip_dialog, null, false);
        setContentView(v);
        ButterKnife.bind(this,v);
        tvTitle.setText("获取额度中");
        tvTip.setText("您上次获取额度就差一点点就完成了\n现在是否需要继续完成？");
        btnAfter.setText("取消");
        goCredit.setText("继续完成");
    }

    @OnClick({R.id.iv_cancel, R.id.go_credit, R.id.btn_after})
    @Override
    public void onClick(View v) {
        // go_credit starts TPWebViewActivity from the dialog's context and then dismisses.
        // iv_cancel and btn_after fall through to a plain dismiss, and any other id is ignored.
        switch(v.getId()){
            case R.id.go_credit:
                context.startActivity(new Intent(context, TPWebViewActivity.class));
                dismiss();
                break;
            case R.id.iv_cancel:
            case R.id.btn_after:
                dismiss();
                break;
        }
    }
}
