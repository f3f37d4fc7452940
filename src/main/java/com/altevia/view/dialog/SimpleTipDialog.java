/*
 * Sets the title, tip and button texts of the common dialog from the three arguments and changes
 * nothing else.
 */
package com.altevia.view.dialog;

import android.content.Context;

/**
 * 单按钮提示框：标题、提示和按钮文字由调用方给出，点击按钮关闭
 */
public class SimpleTipDialog extends CommonNormalDialog {

    public SimpleTipDialog(Context context, String title, String tip, String button) {
        super(context);
        setTv_title(title);
        setTv_tip(tip);
        setBtn_ok(button);
    }
}
