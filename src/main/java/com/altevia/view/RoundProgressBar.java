/*
 * Draws a ring-shaped progress indicator: a light grey full circle, a coloured arc from the top
 * for progress out of max, and the whole-number percentage in the centre. Each setter stores its
 * value and calls invalidate, so the next onDraw picks it up.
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
 * 圆环进度条：灰色底环上画出进度圆弧，中间显示百分比
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    /** Colour of the arc and of the percentage text. */
    private int textColor = Color.GRAY;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ring thickness is a twelfth of the view width, e.g. a 120 px wide view gets a 10 px
        // stroke.
        float stroke = getWidth() / 12f;
        // The stroke is centred on the oval's edge, so insetting the oval by the stroke width
        // keeps the whole ring inside the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(textColor);
        // Starts at -90 degrees, which is twelve o'clock, and sweeps clockwise, e.g. progress 25
        // of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Integer division gives the percent, e.g. progress 1 of max 3 shows 33%; the baseline
        // sits a third of the text size below the centre so the digits look centred.
        canvas.drawText(100 * progress / max + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
