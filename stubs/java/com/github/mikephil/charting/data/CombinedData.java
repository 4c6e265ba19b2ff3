/*
 * Stand-in for the chart library, which no registry here serves: only the members this app calls,
 * written for it. A plain View that draws each line data set as a line over labelled axes.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Holds the line data of a combined chart. */
public class CombinedData {
    private LineData lineData = new LineData();

    public void setData(LineData data) {
        lineData = data;
    }

    /** Every entry of every line data set. */
    public List<Entry> getEntries() {
        List<Entry> all = new ArrayList<Entry>();
        for (LineDataSet set : lineData.dataSets) {
            all.addAll(set.entries);
        }
        return all;
    }

    public List<LineDataSet> getDataSets() {
        return lineData.dataSets;
    }

    /** The largest x of its entries, 0 when there are none. */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : getEntries()) {
            max = Math.max(max, e.getX());
        }
        return max == -Float.MAX_VALUE ? 0 : max;
    }
}
