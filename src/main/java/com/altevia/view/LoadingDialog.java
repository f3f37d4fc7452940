package com.altevia.view;

import com.altevia.view.dialog.AddSuccessDialog;

/**
 * The loading dialog of every request: AddSuccessDialog's one cancelable progress dialog,
 * show(Context, String) and dismiss().
 */
public class LoadingDialog extends AddSuccessDialog {
}
