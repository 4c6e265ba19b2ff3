/*
 * Checks the threshold tab of 1号棚, where each sensor row opens a popup with two wheels for the
 * minimum and the maximum. A valid pair is saved on the server and shown in the row, and a minimum
 * not below the maximum is refused. A save with the server gone is reported, and the picker still
 * works after the home tabs are closed and reopened. boundsOnServer reads the stored pair directly
 * from the server to compare with the screen.
 */
package com.valtaren;

import android.view.View;
import android.widget.PopupWindow;

import com.cncoderx.wheelview.WheelView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valtaren.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ThresholdsTest extends AppTestBase {
    private View root;

    @Before
    public void openThresholds() throws Exception {
        HomeActivity home = openHome("1号棚");
        root = home.getWindow().getDecorView();
        tap(root, "设置");
        await(() -> find(root, "二氧化碳") != null);
    }

    /**
     * Returns the sensor's bounds on device 101 as "bottom-top", for example "10-35" for TEM
     * before any change.
     */
    private static String boundsOnServer(String code) throws Exception {
        for (JsonElement e : ask("Iotapi/threshold_control_list", "{\"equipment_id\":\"101\"}").getAsJsonArray("data")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("function_code").getAsString().equals(code)) {
                return s.get("function_warn_bottom").getAsInt() + "-" + s.get("function_warn_top").getAsInt();
            }
        }
        throw new AssertionError(code);
    }

    /** Taps the sensor's row and picks the two wheel positions; returns the popup. */
    private PopupWindow pick(String sensor, int minIndex, int maxIndex) throws Exception {
        tap(root, sensor);
        // The popup is read from the application's shadow, since it is shown outside the
        // activity's own view tree.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.wheel_1)).setCurrentIndex(minIndex);
        ((WheelView) popup.getContentView().findViewById(R.id.wheel_2)).setCurrentIndex(maxIndex);
        // Confirming from inside the popup's content view sends the two wheel values for checking
        // and saving.
        tap(popup.getContentView(), "确定");
        return popup;
    }

    @Test
    public void aNewPairIsStoredAndShownAndLuxGoesInHundreds() throws Exception {
        assertEquals("10-35", boundsOnServer("TEM"));
        // temperature runs from -10 to 50 in steps of one
        pick("空气温度", 22, 40);
        // Index 22 is -10 + 22 = 12 and index 40 is -10 + 40 = 30, so the row reads
        // 最小值12----最大值30.
        await(() -> find(root, "最小值12----最大值30") != null);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("12-30", boundsOnServer("TEM"));

        // light runs from 0 to 20000 in steps of a hundred
        pick("光照强度", 30, 120);
        // Index 30 × 100 = 3000 and index 120 × 100 = 12000.
        await(() -> find(root, "最小值3000----最大值12000") != null);
        assertEquals("3000-12000", boundsOnServer("LUX"));
    }

    @Test
    public void aMinimumNotBelowTheMaximumIsRefused() throws Exception {
        // Equal indexes give equal values, which are refused, and the popup stays open for another
        // try.
        PopupWindow popup = pick("空气湿度", 50, 50);
        assertEquals("最小值不能超过或等于最大值，请重新设置", ShadowToast.getTextOfLatestToast());
        assertEquals(true, popup.isShowing());
        // The pause and idle give any wrongly sent request time to land, and the server's pair
        // must still read 40-85.
        Thread.sleep(300);
        await(() -> true);
        assertEquals("40-85", boundsOnServer("HUM"));
        assertFalse(texts(root).contains("最小值50----最大值50"));
    }

    @Test
    public void aLostServerIsReported() throws Exception {
        stopServer();
        pick("空气温度", 22, 40);
        assertFailureReported();
    }

    @Test
    public void afterTheTabsAreClosedAndOpenedAgainARowOpensOnePicker() throws Exception {
        // Destroys the first home tabs and opens new ones, so the tap below runs on a fresh
        // screen.
        opened.pause().stop().destroy();
        root = openHome("1号棚").getWindow().getDecorView();
        tap(root, "设置");
        await(() -> find(root, "二氧化碳") != null);
        // The pick must still save and show its values after the earlier activity is gone.
        pick("空气温度", 22, 40);
        await(() -> find(root, "最小值12----最大值30") != null);
    }
}
