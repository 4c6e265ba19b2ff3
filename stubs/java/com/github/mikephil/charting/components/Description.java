/*
 * Stand-in for the chart library, which no registry here serves: only the members this app calls,
 * written for it. A plain View that draws each line data set as a line over labelled axes.
 */
package com.github.mikephil.charting.components;

public class Description {
    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
