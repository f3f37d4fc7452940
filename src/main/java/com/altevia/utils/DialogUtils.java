package com.altevia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Confirmation dialogs; unlike AppUtils.showDialog they show with an empty title too. A null
 * listener just closes the dialog and an empty button text leaves that button out. (Toasts are
 * ToastUtils.)
 */
public class DialogUtils {

	public static AlertDialog showTitledDialog(Context context, String title, String message,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
			String positiveText, String negativeText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		return builder.show();
	}

	public static AlertDialog showDialog(Context context, String title,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
			String positiveText, String negativeText) {
		return showTitledDialog(context, title, null, positiveListener, negativeListener, positiveText, negativeText);
	}
}
