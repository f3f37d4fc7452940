/*
 * Inflates the subclass's layout as children of this frame while the view is being constructed.
 */
package com.altevia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Input row whose subclass gives the layout through getLayout; like SelectView, the constructors
 * run initView, which inflates it.
 */
public abstract class InputView extends FrameLayout {

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs inside a subclass's super() call, before that subclass's field initialisers,
        // so getLayout must not depend on subclass fields.
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    protected abstract int getLayout();

    protected void initView(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated views directly as children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(getLayout(), this);
    }
}
