/*
 * A SelectView subclass whose constructors delegate straight to SelectView and whose getLayout
 * override returns the same select_view resource as the base class, so its inflated children and
 * behaviour match SelectView.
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

public class ShortSelectView extends SelectView {

    public ShortSelectView(@NonNull Context context) {
        this(context, null);
    }

    public ShortSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; SelectView's constructor inflates the layout, once.
     */
    public ShortSelectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShortSelectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * SelectView.initView calls this from within the superclass constructor, before any field of
     * this class is set, so it must return a constant. Changing it changes what every constructor
     * inflates.
     */
    @Override
    protected int getLayout() {
        return R.layout.select_view;
    }
}
