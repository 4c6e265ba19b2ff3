/*
 * Stand-in for the circle progress library, which no registry here serves: only the members this
 * app calls, written for it. Draws the value as an arc of its maximum.
 */
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey 270-degree track from 135 degrees, then value/maxValue of that track, clamped to
 * 0–1 and empty when maxValue ≤ 0, in the first colour or a sweep gradient of several colours.
 */
public class DialProgress extends View {
    private static final float SWEEP = 270f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxValue = 100f;
    private float value;
    private int[] colors = {Color.GREEN};

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setGradientColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        RectF oval = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 135, SWEEP, false, paint);
        paint.setShader(colors.length > 1
                ? new SweepGradient(getWidth() / 2f, getHeight() / 2f, colors, null) : null);
        paint.setColor(colors[0]);
        float part = maxValue > 0 ? Math.max(0, Math.min(1, value / maxValue)) : 0;
        canvas.drawArc(oval, 135, SWEEP * part, false, paint);
        paint.setShader(null);
    }
}
