package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.mfmoney.R;

/**
 * Shows the discounted monthly repayment, with the amount highlighted.
 */
public class BillFavorableDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvDialogFavorable;
    private ImageView ivCancel;

    private TextView tvDialogTip;
    private Button btnBillKonw;
    private String amount;


    /**
     * amount must be non-null, because initFavorable passes it to indexOf.
     */
    public BillFavorableDialog(Context context,String amount) {
        super(context, R.style.common_dialog_style);
        this.context=context;
        this.amount=amount;
    }

    /**
     * Creates a dialog window that uses a custom style.
     *
     * @param context        The context in which the dialog should run. In particular, it
     *                       uses the window manager and theme from this context to
     *                       present its UI.
     * @param themeResId     A style resource describing the theme to use for the
     *                       window. This theme is applied on top of the current
     *                       theme in <var>context</var>. If 0, the default dialog theme will be used.
     */
    public BillFavorableDialog(Context context, String amount,int themeResId) {
        super(context, themeResId);
        this.context=context;
        this.amount=amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are created here, so none of them exist before the first show().
        setContentView(R.layout.bill_dialog_favorable_dialog);
        tvDialogFavorable = (TextView) findViewById(R.id.tv_dialog_favorable);
        tvDialogTip = (TextView) findViewById(R.id.tv_dialog_tip);
        btnBillKonw = (Button) findViewById(R.id.btn_bill_konw);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
       
        ivCancel.setOnClickListener(this);
        btnBillKonw.setOnClickListener(this);
        initTip();
        initFavorable();
    }

    private void initFavorable(){
        String string="优惠后每月还款："+amount;
        // Uses the first occurrence of amount. The span runs to the end, so "300.00" colors
        // indices 8 to 14 of "优惠后每月还款：300.00".
        int start=string.indexOf(amount);
        SpannableString spannableString=new SpannableString(string);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.btn_bill_delete));
        spannableString.setSpan(colorSpan,start,string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDialogFavorable.setText(spannableString);
    }

    private void initTip() {
        String string=tvDialogTip.getText().toString();
        // The layout's tip must contain "2日内", or start becomes -1 and setSpan rejects the range.
        int start=string.indexOf("2日内");
        SpannableString spannableString=new SpannableString(string);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.btn_bill_delete));
        spannableString.setSpan(colorSpan,start,start+"2日内".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDialogTip.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // Both the close icon and the button only dismiss.
        dismiss();
    }
}
