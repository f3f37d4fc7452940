/*
 * The constructor sets the platform's password transformation once, so the text stays masked
 * without any layout attribute.
 */
package com.altevia.view;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 密码输入框，输入内容以圆点显示
 */
public class PasswordView extends EditText {

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
