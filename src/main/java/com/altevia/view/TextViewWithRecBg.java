/*
 * A centred wrapper around one inflated TextView that exposes its text and switches it between a
 * red border drawable and a plain white background.
 */
package com.altevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevia.mfmoney.R;

public class TextViewWithRecBg extends LinearLayout {
    private TextView tv;

    public TextViewWithRecBg(Context context) {
        super(context);
        init(context);
    }

    public TextViewWithRecBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewWithRecBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout and returns this, so the layout must
        // contain a TextView with id tv.
        final View root = inflate(context, R.layout.layout_hand_write, this);
        tv = (TextView) root.findViewById(R.id.tv);
        setGravity(Gravity.CENTER);
    }

    public void setTv(String title) {
        tv.setText(title);
    }

    /**
     * Overloads View.setBackground(Drawable) without overriding it, and styles the inner TextView
     * instead of this layout.
     */
    public void setBackground(boolean isSelected){
        if (isSelected){
            tv.setBackground(getResources().getDrawable(R.drawable.shape_border_red));
        }else {
            tv.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    public String getTv() {
        return tv.getText().toString();
    }
}
