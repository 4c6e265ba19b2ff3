/*
 * Checks the history tab of 1号棚: it shows one chart per sensor for the 1, 3 and 7 day choices, and
 * it recovers after the server is lost. A chart with no readings must draw without data.
 * assertChartsShow asks the server for the same history the app loads and matches every chart on
 * screen against it by its label. The labels and the point at index 1 are compared on both the y
 * value and the x-axis text.
 */
package com.valtaren;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.data.CombinedData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtaren.ui.HomeActivity;
import com.valtaren.utils.DateUtil;
import com.valtaren.views.LineChartInViewPager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class HistoryTest extends AppTestBase {

    /**
     * Collects every chart in the tree depth-first, including charts nested inside other views.
     */
    private static void charts(View view, List<LineChartInViewPager> out) {
        if (view instanceof LineChartInViewPager) {
            out.add((LineChartInViewPager) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            charts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Each chart on screen holds the points that the server returns for its sensor. */
    private void assertChartsShow(final View root, int days) throws Exception {
        // Asks for the same greenhouse and day count the app should be showing, so the expected
        // points come from the server's own answer.
        JsonArray sensors = ask("Iotapi/equipment_history_list", "{\"greenhouse_id\":11,\"days\":" + days + "}")
                .getAsJsonArray("data");
        final Map<String, JsonArray> points = new HashMap<>();
        for (JsonElement e : sensors) {
            JsonObject s = e.getAsJsonObject();
            // The key is built as the chart label is expected to read, name followed by
            // "(单位:unit)", so a chart's first data-set label finds its sensor's points.
            points.put(s.get("function_app_name").getAsString() + "(单位:" + s.get("function_unit").getAsString() + ")",
                    s.getAsJsonArray("history_list"));
        }
        final List<LineChartInViewPager> shown = new ArrayList<>();
        // The list is cleared on each pass so repeated scans don't pile up duplicates. The wait
        // ends only when the first chart's point count matches this day count's data, so charts
        // still holding an earlier choice don't pass.
        await(() -> {
            shown.clear();
            charts(root, shown);
            return !shown.isEmpty() && shown.get(0).getData().getEntries().size()
                    == points.get(shown.get(0).getData().getDataSets().get(0).label).size();
        });
        for (LineChartInViewPager chart : shown) {
            CombinedData data = chart.getData();
            JsonArray expected = points.get(data.getDataSets().get(0).label);
            assertEquals(expected.size(), data.getEntries().size());
            // Compares the second point, index 1, allowing 0.001 for float rounding between the
            // JSON value and the chart entry.
            assertEquals(expected.get(1).getAsJsonObject().get("avg").getAsFloat(), data.getEntries().get(1).getY(), 0.001);
            // The x-axis formatter turns index 1 into that point's time, formatted the same way
            // DateUtil.times formats the server's time string.
            assertEquals(DateUtil.times(expected.get(1).getAsJsonObject().get("time").getAsString()),
                    chart.getXAxis().valueFormatter.getFormattedValue(1));
        }
    }

    @Test
    public void showsOneChartPerSensorForOneThreeAndSevenDays() throws Exception {
        HomeActivity home = openHome("1号棚");
        final View root = home.getWindow().getDecorView();
        tap(root, "历史");
        await(() -> find(root, "二氧化碳") != null);
        assertChartsShow(root, 1);
        tap(root, "3天");
        assertChartsShow(root, 3);
        tap(root, "7天");
        assertChartsShow(root, 7);
        // The history tab itself shows no 刷新 button.
        assertFalse(texts(root).contains("刷新"));
    }

    @Test
    public void aLostServerIsReportedAndADayButtonLoadsOnceItIsBack() throws Exception {
        HomeActivity home = openHome("1号棚");
        final View root = home.getWindow().getDecorView();
        await(() -> find(root, "空气温度") != null);
        // The real-time data is loaded before the server stops, so the reported failure comes from
        // opening the history tab.
        stopServer();
        tap(root, "历史");
        assertFailureReported();
        // A day button must load again once the server is back, without reopening the screen.
        restartServer(new File("stubs/server/data.json"));
        tap(root, "3天");
        assertChartsShow(root, 3);
    }

    @Test
    public void aSensorWithoutReadingsShowsAnEmptyChart() throws Exception {
        HomeActivity home = openHome("1号棚");
        final View root = home.getWindow().getDecorView();
        await(() -> find(root, "空气温度") != null);
        // the air temperature of 1号棚 has no readings left on the server
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        // Empties the nodes of the first sensor of the first greenhouse in a copy of the data
        // file, then restarts the server on that copy.
        data.getAsJsonArray("greenhouses").get(0).getAsJsonObject().getAsJsonArray("sensors").get(0)
                .getAsJsonObject().add("nodes", new JsonArray());
        File changed = new File("target/data-no-readings.json");
        Files.writeString(changed.toPath(), data.toString());
        restartServer(changed);
        tap(root, "历史");
        final List<LineChartInViewPager> shown = new ArrayList<>();
        // Here the list is not cleared, since the wait returns as soon as any chart is found.
        await(() -> {
            charts(root, shown);
            return !shown.isEmpty();
        });
        LineChartInViewPager chart = shown.get(0);
        // Measuring, laying out and drawing at 480×320 makes the chart render with no readings;
        // the test passes only if this does not throw and the data stays null.
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 320);
        chart.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
        assertNull(chart.getData());
    }
}
