/*
 * Lets the user pick one of two hotlines. The constructor creates one CustomerCallDialog with the
 * same context and reuses it. Each row fills that dialog with its fixed number, shows it, then
 * dismisses this chooser, so confirmation and the call permission flow happen in the second
 * dialog.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.altevia.mfmoney.R;

public class CustomerServiceDialog extends Dialog implements View.OnClickListener {
    /**上下文*/
    private Context context;
    public static final int CALL_PHONE = 1033;
    private LinearLayout ll_shangjia;
    private LinearLayout ll_miaofen;

    CustomerCallDialog customerCallDialog;
    public CustomerServiceDialog(Context context) {
        this(context,R.style.common_dialog_style);
    }

    public CustomerServiceDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_customer_service);
        getWindow().getDecorView().setBackgroundResource(com.lany.picker.R.color.transparent);
        ll_shangjia= (LinearLayout) this.findViewById(R.id.ll_shangjia);
        ll_miaofen= (LinearLayout) this.findViewById(R.id.ll_miaofen);
        ll_shangjia.setOnClickListener(this);
        ll_miaofen.setOnClickListener(this);
        this.context=context;
        // Built once, so repeated picks reuse the same confirmation dialog; its context must be an
        // Activity for its permission request.
        customerCallDialog=new CustomerCallDialog(context);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_shangjia:
                // setData runs before show, so the prompt already holds the number when the dialog
                // appears.
                customerCallDialog.setData("4000000002");
                customerCallDialog.show();
                this.dismiss();
                break;
            case R.id.ll_miaofen:
                customerCallDialog.setData("4000000001");
                customerCallDialog.show();
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
