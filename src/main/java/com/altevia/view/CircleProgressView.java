/*
 * Each setProgress call stores the value and redraws. onDraw paints a white disc, a light grey
 * full ring, an accent-coloured arc from the top for the progress, and a centred label. All of
 * these share one Paint, so its style and colour are set again before each shape.
 */
package com.altevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The introduction's countdown circle: a ring filled clockwise as the progress goes to 4000 ms,
 * with the word to skip in the middle.
 */
public class CircleProgressView extends View {

    private static final int MAX = 4000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is a twelfth of the width thick; e.g. width 120 gives stroke 10 and an oval
        // from 10 to 110.
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawOval(oval, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF3F8CFF);
        // The arc starts at -90 degrees (the top) and progress is capped at MAX; e.g. progress
        // 2000 sweeps 180 degrees.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, MAX) / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(getHeight() / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so this baseline centres the text vertically in the view.
        canvas.drawText("跳过", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
