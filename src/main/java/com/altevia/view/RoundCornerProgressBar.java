/*
 * Paints two rounded rectangles on each draw: a grey track filling the whole view, then the main
 * button colour over the part from the left edge to the progress fraction.
 */
package com.altevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.altevia.mfmoney.R;

/**
 * Bar with round ends, filled from the left by a progress of 0 to 100.
 */
public class RoundCornerProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height turns each short end into a half circle.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(getResources().getColor(R.color.font_hint_gray));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Reuses the same rect and moves only its right edge, e.g. progress 40 on a 300 px wide
        // view gives right = 120.
        rect.right = getWidth() * progress / 100;
        paint.setColor(getResources().getColor(R.color.btn_main));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
