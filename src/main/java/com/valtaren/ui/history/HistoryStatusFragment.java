/*
 * Draws one entry's history as a single smoothed line chart inside a pager page. getInstance
 * stores the entry both in a field and as JSON in the arguments, and onCreate always reloads it
 * from that JSON, so a re-created page behaves the same. onCreateView then runs initView, which
 * picks a random line colour and sets up the chart, followed by setData, which configures the axes
 * and loads the line built by generateLineData.
 */
package com.valtaren.ui.history;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.valtaren.R;
import com.valtaren.entity.HistoryDataEntity;
import com.valtaren.entity.HistoryDataInfoEntity;
import com.valtaren.utils.DateUtil;
import com.valtaren.utils.DebugLog;
import com.valtaren.utils.PublicUtils;
import com.valtaren.views.LineChartInViewPager;

import java.util.ArrayList;
import java.util.Random;

/**
 * One chart page; data is passed through a field and kept in the arguments, from which a page that
 * the system re-creates reads it.
 */
@SuppressLint("ValidFragment")
public class HistoryStatusFragment extends Fragment {
    private View rootView;
    private LineChartInViewPager chart;
    private XAxis xAxis;
    /**
     * Replaced in onCreate by the copy decoded from the arguments.
     */
    private HistoryDataEntity data;
    /**
     * One of 20 colours from PublicUtils, chosen at random each time the view is created. Pages
     * may therefore share a colour, and a page's colour can change when its view is rebuilt.
     */
    private int color;

    public static HistoryStatusFragment getInstance(HistoryDataEntity data) {
        HistoryStatusFragment f = new HistoryStatusFragment();
        f.data = data;
        Bundle args = new Bundle();
        args.putString("data", new Gson().toJson(data));
        f.setArguments(args);
        DebugLog.d("HistoryDataEntity" + data.getHistory_list().size());
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = new Gson().fromJson(getArguments().getString("data"), HistoryDataEntity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history_status, null);
        initView();
        setData();
        return rootView;
    }

    public void initView() {
        int index = new Random().nextInt(20);
        DebugLog.d("index=" + index);
        color = PublicUtils.getLineColor(index);
        chart = (LineChartInViewPager) rootView.findViewById(R.id.chart1);
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
    }

    public void setData() {
        // With no history the chart is left without data; the formatter could index no entry.
        if (data.getHistory_list().isEmpty()) {
            return;
        }
        // Horizontal zoom is one step per eight points, using integer division: 20 entries give 2
        // and 15 give 1. The vertical scale stays at 1.
        chart.zoom(data.getHistory_list().size() / 8, 1f, 0f, 0f);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(color);
        leftAxis.setAxisLineColor(color);
        leftAxis.setDrawGridLines(false);
        // The value axis starts at 0 whatever the data holds.
        leftAxis.setAxisMinimum(0f);

        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.parseColor("#000000"));
        xAxis.setTextColor(color);
        xAxis.setAxisLineColor(color);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelRotationAngle(-60);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Label lookup casts the axis value to an index into the history list; it relies
                // on the axis staying within 0 to size-1. Times come as Unix seconds.
                return DateUtil.times(data.getHistory_list().get((int) value).getTime());
            }
        });
        CombinedData cd = new CombinedData();
        cd.setData(generateLineData());
        // X values are list indexes, so with 10 entries the maximum is 9 and the axis ends at
        // 9.25, leaving a little room after the last point.
        xAxis.setAxisMaximum(cd.getXMax() + 0.25f);
        chart.setData(cd);
        chart.invalidate();
    }

    private LineData generateLineData() {

        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < data.getHistory_list().size(); index++) {
            // x is the entry's position in the list and y is its average; the axis formatter turns
            // that x back into the entry's time.
            entries.add(new Entry(index, data.getHistory_list().get(index).getAvg()));
        }
        // The legend label is the app name followed by its unit in parentheses.
        LineDataSet set = new LineDataSet(entries, data.getFunction_app_name() + "(单位:" + data.getFunction_unit() + ")");
        set.setColor(color);
        set.setLineWidth(2.5f);
        set.setCircleColor(color);
        set.setCircleRadius(3f);
        set.setFillColor(color);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(color);
        // Bound to the left axis, which is the only one enabled.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        return d;
    }

}
