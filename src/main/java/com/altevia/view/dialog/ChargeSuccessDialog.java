/*
 * Charge result dialog. The constructors store the outcome and a count. onCreate inflates the
 * layout at 300 by 201 dp, binds the three text views through ButterKnife, wires the button and
 * the close icon to dismiss, and writes the title from isSuccess. Only a failure changes the tip
 * and count views; on success they keep what the layout defines.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.mfmoney.R;
import com.altevia.utils.AppUtils;

public class ChargeSuccessDialog extends Dialog implements View.OnClickListener {
    private Context context;
    @Bind(R.id.tv_charge_finish_state)
    TextView tvChargeFinishState;
    @Bind(R.id.tv_dialog_tip)
    TextView tvDialogTip;
    @Bind(R.id.tv_dialog_count)
    TextView tvDialogCount;
    private boolean isSuccess;
    private int count;

    public ChargeSuccessDialog(Context context, boolean isSuccess, int count) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        this.isSuccess = isSuccess;
        this.count = count;

    }

    public ChargeSuccessDialog(Context context, int themeResId, boolean isSuccess, int count) {
        super(context, themeResId);
        this.context = context;
        this.isSuccess = isSuccess;
        this.count = count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.charge_success_dialog, null);
        setContentView(view, new LinearLayout.LayoutParams(AppUtils.dp2px(context, 300.0F), AppUtils.dp2px(context, 201.0F)));
        // Binding must follow setContentView so the fields are set before the text calls below.
        ButterKnife.bind(this, view);
        findViewById(R.id.btn_bill_konw).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        tvChargeFinishState.setText(String.format("扣款%s", isSuccess ? "成功" : "失败"));
        // On failure with count 2, the tip shows the retry text and the count view shows
        // R.string.charge_count formatted with 2. With count 0 or below, the tip is hidden and the
        // count view shows a fixed message.
        if (!isSuccess) {
            tvDialogTip.setText("扣款失败了，请重新尝试");
            if (count > 0) {
                String tip = context.getString(R.string.charge_count, count);
                SpannableStringBuilder builder = new SpannableStringBuilder(tip);
                ForegroundColorSpan stressSpan = new ForegroundColorSpan(context.getResources().getColor
                        (R.color.char_stress_red));
                // Colours only the character at index 3 of the formatted text. The inclusive flags
                // extend the colour to text later inserted at either edge.
                builder.setSpan(
                        stressSpan, 3, 4,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                );
                tvDialogCount.setText(builder);
            } else {
                // INVISIBLE rather than GONE keeps the tip's space, so the views below it do not
                // move up.
                tvDialogTip.setVisibility(View.INVISIBLE);
                tvDialogCount.setText("今天的次数已用完，明天再来吧");
            }
            // Both failure branches reach this line, so the count view is shown on every failure.
            tvDialogCount.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
