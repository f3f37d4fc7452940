package com.altevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altevia.utils.ScreenUtils;

/**
 * Fills the height of the translucent status bar above the title bar.
 */
public class StatusBarLayout extends View {

    public StatusBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                ScreenUtils.getStatusBarHeight(getContext()));
    }
}
