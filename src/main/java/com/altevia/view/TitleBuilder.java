/*
 * Configures an included title bar through chained setters, each returning the builder. The
 * constructor looks up the left image, middle text and right image once, so the bar must contain
 * title_left, title_middle_textview and title_right. The back and home shortcuts pair an icon with
 * a listener that finishes the Activity the clicked view belongs to.
 */
package com.altevia.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.mfmoney.R;

/**
 * Sets up the title bar (layout title_bar) that a screen includes.
 */
public class TitleBuilder {

    private View titleBar;
    private ImageView left;
    private TextView middle;
    private ImageView right;

    public TitleBuilder(Activity activity) {
        // Uses the bar with id title_bar; the second Activity constructor takes another id for
        // screens whose bar has a different one.
        this(activity.findViewById(R.id.title_bar));
    }

    public TitleBuilder(Activity activity, @IdRes int barId) {
        this(activity.findViewById(barId));
    }

    public TitleBuilder(View titleBar) {
        this.titleBar = titleBar;
        // These casts fail at construction time if the bar's children are of other view types.
        left = (ImageView) titleBar.findViewById(R.id.title_left);
        middle = (TextView) titleBar.findViewById(R.id.title_middle_textview);
        right = (ImageView) titleBar.findViewById(R.id.title_right);
    }

    /**
     * A back icon that closes the screen.
     */
    public TitleBuilder withBackIcon() {
        return setLeftIcon(R.mipmap.icon_back).setLeftIconListener(finishListener());
    }

    /**
     * Does the same as withBackIcon, but with the grey back image.
     */
    public TitleBuilder withBackGrayIcon() {
        return setLeftIcon(R.mipmap.icon_back_gray).setLeftIconListener(finishListener());
    }

    /**
     * A home icon on the right that leaves the page.
     */
    public TitleBuilder withHomeIcon() {
        return setRightIcon(R.mipmap.icon_home).setRightIconListener(finishListener());
    }

    public TitleBuilder setMiddleTitleText(String text) {
        middle.setText(text);
        return this;
    }

    public TitleBuilder setLeftIcon(@DrawableRes int resId) {
        left.setImageResource(resId);
        // Setting the image does not change visibility, so the icon is shown explicitly here.
        left.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftIconListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
        return this;
    }

    /**
     * Shows the icon only; a click listener bound before stays.
     */
    public TitleBuilder setRightIcon(@DrawableRes int resId) {
        right.setImageResource(resId);
        right.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setRightIconListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
        return this;
    }

    public TitleBuilder isBackgroundTransparent() {
        // Only the bar's own background changes; the icon and text views keep theirs.
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        return this;
    }

    /**
     * Left icon, title and right icon at once; a right icon of 0 leaves the right side empty.
     */
    public TitleBuilder setTitlebar(@DrawableRes int leftIcon, View.OnClickListener leftListener,
                                    String text, @DrawableRes int rightIcon,
                                    View.OnClickListener rightListener) {
        setLeftIcon(leftIcon).setLeftIconListener(leftListener).setMiddleTitleText(text);
        // Zero is never a valid resource id, so it is used to skip the right icon and its
        // listener, while the left side and title are always set.
        if (rightIcon != 0) {
            setRightIcon(rightIcon).setRightIconListener(rightListener);
        }
        return this;
    }

    /**
     * Each call makes a new listener, which finds its Activity when clicked instead of holding a
     * reference to one.
     */
    private View.OnClickListener finishListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // A view's context can be a ContextWrapper around the Activity, such as a themed
                // wrapper, so base contexts are unwrapped until the Activity is found.
                while (!(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                ((Activity) context).finish();
            }
        };
    }
}
