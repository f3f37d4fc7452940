/*
 * Fills the common dialog with the emergency contact texts; its button opens the contact picker
 * from the given context and closes the dialog.
 */
package com.altevia.view.dialog;

import android.content.Context;
import android.content.Intent;

import com.altevia.mfmoney.regist.contact.PickContactActivity;

/**
 * 通讯录授权说明，确认后打开联系人选择页面
 */
public class ContactPermissionDialog extends CommonNormalDialog {

    public ContactPermissionDialog(final Context context) {
        super(context);
        setTv_title("紧急联系人");
        setTv_tip("我们将读取您的通讯录，请从中选择一位紧急联系人");
        setBtn_ok("去选择");
        // The picker is started before the dialog is dismissed.
        setOnClickListener(v -> {
            context.startActivity(new Intent(context, PickContactActivity.class));
            dismiss();
        });
    }
}
