/*
 * A row widget that inflates a title label, a result label and a right-hand image into itself,
 * fills the title text and the result hint from XML attributes, and then offers setters that
 * return this so calls can be chained. Subclasses change only the inflated layout by overriding
 * getLayout, which every constructor reaches through initView.
 */
package com.altevia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.mfmoney.R;

public class SelectView extends FrameLayout {


    protected TextView tvTitle;
    protected TextView tvResult;
    protected ImageView ivRight;

    public SelectView(@NonNull Context context) {
        this(context, null);
    }

    public SelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SelectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * initView calls this from inside the constructor chain, so an override runs before subclass
     * fields are initialized and must return a constant. Any layout it returns needs tv_title,
     * tv_result and iv_right with matching view types, or the casts in initView fail.
     */
    protected int getLayout() {
        return R.layout.select_view;
    }

    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayout(), this);
        tvTitle = ((TextView) findViewById(R.id.tv_title));
        tvResult = ((TextView) findViewById(R.id.tv_result));
        ivRight = ((ImageView) findViewById(R.id.iv_right));
        if (attrs != null) {
            // Only attributes set in the XML tag or its style attribute are read here, because
            // defStyleAttr from the constructor is not passed on. Indices are positional, so they
            // follow the attribute order declared in the SelectView styleable.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectView);
            // index 0: title, index 1: hint
            String title = typedArray.getString(0);
            String hint = typedArray.getString(1);
            // An absent attribute makes getString return null, which leaves the title or hint
            // empty.
            tvTitle.setText(title);
            tvResult.setHint(hint);
            // Called only after both reads, because the array must not be used once it goes back
            // to the pool.
            typedArray.recycle();
        }
    }

    public SelectView addTextChangedListener(TextWatcher watcher) {
        tvResult.addTextChangedListener(watcher);
        return this;
    }

    /**
     * Gives callers the live result TextView, so changes made through it bypass the chainable
     * setters.
     */
    public TextView getResultView(){
        return tvResult;
    }

    public SelectView setResult(String result) {
        tvResult.setText(result);
        return this;
    }

    public SelectView setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public SelectView setRightResource(@DrawableRes int res) {
        ivRight.setImageResource(res);
        return this;
    }
}
