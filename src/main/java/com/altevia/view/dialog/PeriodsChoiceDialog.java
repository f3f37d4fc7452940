/*
 * Dialog in the bottom_dialog style for choosing between 3 and 10 periods. It is seeded with the
 * current choice and posts each change as a String on the default EventBus. onClick, not a
 * RadioGroup, keeps the two check boxes mutually exclusive, and the close image and commit button
 * both just dismiss.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.altevia.mfmoney.R;

import org.greenrobot.eventbus.EventBus;

public class PeriodsChoiceDialog extends Dialog implements View.OnClickListener {

    private ImageView ivClose;

    private CheckBox cbPeriods3, cbPeriods10;

    private Button btnCommit;

    private Context context;
    private String periods;

    /**
     * The content view is set here, before onCreate, so onCreate can find its views. periods must
     * be non-null because onCreate and onClick call equals on it.
     */
    public PeriodsChoiceDialog(Context context, String periods) {
        super(context, R.style.bottom_dialog);
        init(context);
        this.periods = periods;
    }

    private void init(Context context) {
        this.context = context;
        setContentView(R.layout.periods_choice_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        cbPeriods3 = (CheckBox) findViewById(R.id.cb_periods_3);
        cbPeriods10 = (CheckBox) findViewById(R.id.cb_periods_10);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        ivClose.setOnClickListener(this);
        cbPeriods3.setOnClickListener(this);
        cbPeriods10.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        // A value other than "3" or "10" leaves both boxes as the layout defines them.
        if (periods.equals("3")) {
            cbPeriods3.setChecked(true);
        } else if (periods.equals("10")) {
            cbPeriods3.setChecked(false);
            cbPeriods10.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.cb_periods_3:
                cbPeriods3.setChecked(true);
                cbPeriods10.setChecked(false);
                // Re-tapping the current choice re-checks it but posts nothing. For example, with
                // periods "10", tapping 3 sets periods to "3" and posts "3" once; tapping 3 again
                // posts nothing.
                if (periods.equals("3"))
                    return;
                periods = "3";
                EventBus.getDefault().post(periods);
                break;
            case R.id.cb_periods_10:
                cbPeriods3.setChecked(false);
                cbPeriods10.setChecked(true);
                if (periods.equals("10"))
                    return;
                periods = "10";
                EventBus.getDefault().post(periods);
                break;
            case R.id.btn_commit:
                dismiss();
                break;
        }
    }
}
