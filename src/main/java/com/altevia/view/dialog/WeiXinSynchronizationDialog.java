/*
 * Shows one ID-number field and one button. A click closes the dialog and passes the field's
 * trimmed text to the listener.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.altevia.mfmoney.R;

/**
 * Asks for the ID number when the server wants the account synchronised, and hands it on.
 */
public class WeiXinSynchronizationDialog extends Dialog implements View.OnClickListener {

    private SynchronizationListener listener;
    private EditText et_id_no;

    public WeiXinSynchronizationDialog(Context context, SynchronizationListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.weixin_synchronization_dialog);
        et_id_no = (EditText) findViewById(R.id.et_id_no);
        findViewById(R.id.btn_synchronization).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the listener runs with the dialog already closed.
        dismiss();
        // An empty field still reaches the listener, as an empty string; checking it is left to
        // the listener.
        listener.synchronization(et_id_no.getText().toString().trim());
    }

    public interface SynchronizationListener {
        void synchronization(String idNo);
    }
}
