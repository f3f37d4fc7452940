/*
 * Keeps one process-wide ProgressDialog in a static field that every method reads. Each show call
 * first dismisses whatever is currently showing, builds a new dialog through createProgressDialog,
 * shows it, then restyles its window and swaps in a custom layout. dismiss, isShow and
 * getProgressDialog all work on that same field.
 */
package com.altevia.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

import com.lany.picker.R;

public class AddSuccessDialog {
	/**
	 * Shared by every caller; replaced on each create or show call and cleared only by dismiss.
	 */
	private static  ProgressDialog progressDialog;

    /**
     * Builds the dialog but does not show it. A null or empty msg falls back to a default message;
     * back press cancels the dialog, but touches outside it do not.
     */
    public static ProgressDialog createProgressDialog(Context context, String msg) {
        progressDialog = new ProgressDialog(context);
        if(msg==null || "".equals(msg)){
            msg = "加载中...";
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static void dismiss() {
        // Acts only on a dialog that is showing, and clears the reference only in that case.
        if (progressDialog != null && isShow()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public static boolean isShow() {
        return progressDialog != null ? progressDialog.isShowing() : false;

    }

    public static ProgressDialog show(Context context, String msg, boolean isCancelable) {
        dismiss();
        progressDialog = createProgressDialog(context, msg);
        // Overrides the cancelable flag that createProgressDialog set to true.
        progressDialog.setCancelable(isCancelable);
        progressDialog.show();
        // Runs after show() because ProgressDialog builds its own content in onCreate during show,
        // and setting the layout afterwards replaces it.
        ProgressDialogSetting(progressDialog);
        return progressDialog;
    }

    public static ProgressDialog show(Context context, String msg) {
        dismiss();
        progressDialog = createProgressDialog(context, msg);
        progressDialog.show();
        ProgressDialogSetting(progressDialog);
        return progressDialog;
    }

	public static void ProgressDialogSetting(ProgressDialog progressDialog) {
		WindowManager.LayoutParams wlp = progressDialog.getWindow().getAttributes();
		// Dims the activity behind the dialog to 70 percent.
		wlp.dimAmount = 0.7f;
		progressDialog.getWindow().setAttributes(wlp);
		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog.setContentView(com.altevia.mfmoney.R.layout.settleing_dialog);
	}
}
