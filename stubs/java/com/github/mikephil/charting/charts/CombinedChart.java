/*
 * Stand-in for the chart library, which no registry here serves: only the members this app calls,
 * written for it. A plain View that draws each line data set as a line over labelled axes.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class CombinedChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CombinedData data;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    /** Horizontal zoom (at least 1) and how far, in x units, the view is dragged from the start. */
    private float zoomX = 1f;
    private float panX;
    private float lastTouchX;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The description is never drawn here, unlike MPAndroidChart, which draws its text in a corner
     * of the chart while it is enabled.
     */
    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The right axis is returned for configuration but never drawn in this stub, unlike
     * MPAndroidChart, which draws a right axis by default.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The flag is ignored here and no grid background is ever drawn, unlike MPAndroidChart, which
     * draws or skips a grid background according to it.
     */
    public void setDrawGridBackground(boolean draw) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Multiplies the horizontal zoom; the chart never shows less than its whole width. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // Only the horizontal zoom changes in this stub: scaleY, x and y are ignored, unlike
        // MPAndroidChart, which zooms both axes about the given point.
        zoomX = Math.max(1f, zoomX * scaleX);
    }

    public void setData(CombinedData data) {
        this.data = data;
        panX = 0;
    }

    public CombinedData getData() {
        return data;
    }

    private float xMin() {
        return xAxis.axisMinimum != null ? xAxis.axisMinimum : 0f;
    }

    private float xRange() {
        float max = xAxis.axisMaximum != null ? xAxis.axisMaximum : data.getXMax();
        return Math.max(max - xMin(), 1f);
    }

    /** Where the x value stands on screen, after zoom and drag. */
    private float toPixel(float x, float left, float xScale) {
        return left + (x - xMin() - panX) * xScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && dragEnabled) {
            float unitsPerPixel = xRange() / zoomX / Math.max(getWidth() - 100, 1);
            float maxPan = xRange() - xRange() / zoomX;
            panX = Math.max(0, Math.min(maxPan, panX - (event.getX() - lastTouchX) * unitsPerPixel));
            invalidate();
        }
        lastTouchX = event.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float left = 80, top = 70, right = getWidth() - 20, bottom = getHeight() - 150;
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (Entry e : data.getEntries()) {
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
        if (axisLeft.axisMinimum != null) yMin = axisLeft.axisMinimum;
        if (axisLeft.axisMaximum != null) yMax = axisLeft.axisMaximum;
        if (yMax <= yMin) yMax = yMin + 1;
        float xScale = (right - left) * zoomX / xRange();
        float yScale = (bottom - top) / (yMax - yMin);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // Grid lines are never drawn here, whatever drawGridLines holds, unlike MPAndroidChart,
        // which draws them by default.
        drawAxisLine(canvas, axisLeft, left, top, left, bottom);
        drawAxisLine(canvas, xAxis, left, bottom, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(24);
        if (axisLeft.enabled) {
            paint.setColor(axisLeft.textColor);
            for (int i = 0; i <= 4; i++) {
                float v = yMin + (yMax - yMin) * i / 4;
                canvas.drawText(String.format("%.1f", v), 4, bottom - (v - yMin) * yScale, paint);
            }
        }

        // Labels always sit below the chart here, whatever position the x axis holds, unlike
        // MPAndroidChart, which places them by that position.
        if (xAxis.enabled) {
            paint.setColor(xAxis.textColor);
            paint.setTextAlign(Paint.Align.RIGHT);
            int step = Math.max(1, (int) Math.ceil(60 / xScale));
            for (int x = (int) Math.ceil(xMin()); x <= xMin() + xRange(); x += step) {
                float px = toPixel(x, left, xScale);
                if (px >= left - 1 && px <= right + 1) {
                    canvas.save();
                    canvas.rotate(xAxis.labelRotationAngle, px, bottom + 20);
                    canvas.drawText(xAxis.valueFormatter.getFormattedValue(x), px, bottom + 20, paint);
                    canvas.restore();
                }
            }
            paint.setTextAlign(Paint.Align.LEFT);
        }
        canvas.save();
        canvas.clipRect(left - 10, 0, right + 10, getHeight());
        for (LineDataSet set : data.getDataSets()) {
            drawSet(canvas, set, left, bottom, xScale, yScale, yMin);
        }
        canvas.restore();
        paint.setTextSize(24);
        float legendY = 24;
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.color);
            canvas.drawText(set.label, left, legendY, paint);
            legendY += 28;
        }
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        if (axis.enabled) {
            paint.setColor(axis.axisLineColor);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set, float left, float bottom, float xScale,
                         float yScale, float yMin) {
        List<Entry> entries = set.entries;
        Path path = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float px = toPixel(entries.get(i).getX(), left, xScale);
            float py = bottom - (entries.get(i).getY() - yMin) * yScale;
            if (i == 0) {
                path.moveTo(px, py);
            } else if (set.mode == LineDataSet.Mode.CUBIC_BEZIER) {
                float mid = (prevX + px) / 2;
                path.cubicTo(mid, prevY, mid, py, px, py);
            } else {
                path.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.lineWidth * 2);
        paint.setColor(set.color);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(set.valueTextSize * 2);
        for (Entry e : entries) {
            float px = toPixel(e.getX(), left, xScale);
            float py = bottom - (e.getY() - yMin) * yScale;
            paint.setColor(set.circleColor);
            canvas.drawCircle(px, py, set.circleRadius * 2, paint);
            if (set.drawValues) {
                paint.setColor(set.valueTextColor);
                canvas.drawText(String.valueOf(e.getY()), px - 20, py - 12, paint);
            }
        }
    }
}
