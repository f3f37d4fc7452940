/*
 * An InputView variant that differs only in the layout resource it supplies through getLayout,
 * while every constructor passes its arguments to InputView unchanged.
 */
package com.altevia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;

import com.altevia.mfmoney.R;

public class ShortInputView extends InputView {

    public ShortInputView(@NonNull Context context) {
        this(context, null);
    }

    public ShortInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; InputView's constructor inflates the layout, once.
     */
    public ShortInputView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShortInputView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns a constant and reads no field of this class, so it gives the same answer whenever
     * InputView calls it, including during construction before subclass fields exist.
     */
    @Override
    protected int getLayout() {
        return R.layout.short_input_view;
    }
}
