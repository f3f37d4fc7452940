package com.altevia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Input row whose subclass gives the layout. The constructors leave initView to the subclass.
 */
public abstract class InputView extends FrameLayout {

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected abstract int getLayout();

    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayout(), this);
    }
}
