/*
 * Notice dialog with no state of its own. onCreate sets the bind card failure layout and makes the
 * close text view dismiss it. The two constructors differ only in whether the common dialog style
 * or a caller-supplied theme is used.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altevia.mfmoney.R;

public class BindBankCardFailDialog extends Dialog implements View.OnClickListener {
    private Context context;


    public BindBankCardFailDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.context = context;
    }

    public BindBankCardFailDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_card_fail_dialog);

        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
