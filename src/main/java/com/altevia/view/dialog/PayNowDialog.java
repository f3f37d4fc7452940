/*
 * Shows a repayment notice in the shared tip layout, filled with the bank name and formatted card
 * number saved in PreferenceUtils. onCreate binds the layout and sets all texts. onClick dismisses
 * on go_credit or iv_cancel; on btn_after it first opens the support activity from the login
 * package and then dismisses.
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

import com.altevia.mfmoney.R;
import com.altevia.mfmoney.login.WeChatServiceActivity;
import com.altevia.utils.BankCardUtils;
import com.altevia.utils.PreferenceUtils;

public class PayNowDialog extends Dialog implements View.OnClickListener {

    private Context context;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.btn_after)
    Button btnAfter;
    @Bind(R.id.go_credit)
    Button goCredit;

    public PayNowDialog(Context context) {
        this(context, R.style.common_dialog_style);
        this.context = context;
    }

    public PayNowDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(context).inflate(R.layout.tip_dialog, null, false);
        setContentView(v);
        ButterKnife.bind(this,v);
        tvTitle.setText("还款提示");
        // Both keys default to an empty string, so with nothing saved the tip is still formatted,
        // using an empty bank text.
        PreferenceUtils instance = PreferenceUtils.getInstance(context);
        String bankName = instance.getString("bankName", "");
        String bankCardNo = instance.getString("bankCardNo", "");
        String bankNo = BankCardUtils.formatCardNo(bankCardNo);
        // The bank name and the formatted number are joined with no separator and passed as the
        // single format argument of pay_now_tip. For example, name X yields the argument X
        // followed directly by whatever formatCardNo returned.
        tvTip.setText(context.getString(R.string.pay_now_tip,bankName+bankNo));
        btnAfter.setText("联系客服");
        goCredit.setText("知道了");
    }

    @OnClick({R.id.iv_cancel, R.id.go_credit, R.id.btn_after})
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.go_credit:
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.btn_after:
                context.startActivity(new Intent(context, WeChatServiceActivity.class));
                dismiss();
                break;
        }
    }
}
