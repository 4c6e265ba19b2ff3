/*
 * Stand-in for the chart library, which no registry here serves: only the members this app calls,
 * written for it. A plain View that draws each line data set as a line over labelled axes.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What both axes hold: colours, grid lines, and a fixed minimum and maximum if one is set. */
public class AxisBase {
    public boolean enabled = true;
    public int textColor = Color.BLACK;
    public int axisLineColor = Color.GRAY;
    public boolean drawGridLines = true;
    public Float axisMinimum;
    public Float axisMaximum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }
}
