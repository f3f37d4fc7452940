package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.altevia.bean.mine.PhoneNumberBean;
import com.altevia.mfmoney.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks a logged-out user for an optional phone number before the comment is sent. A number that
 * was entered is posted as a PhoneNumberBean before the dialog closes.
 */
public class TuCaoSendPhoneNumberDialog extends Dialog implements View.OnClickListener {

    private EditText etPhone;

    public TuCaoSendPhoneNumberDialog(Context context) {
        super(context, R.style.common_dialog_style);
        setContentView(R.layout.dialog_tucao_phone);
        etPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String number = etPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(number)) {
            EventBus.getDefault().post(new PhoneNumberBean(number));
        }
        dismiss();
    }
}
