/*
 * Checks the control tab of 1号棚 against the local test server that AppTestBase starts. The tab
 * lists the device's switches with their states, a tap on a row flips that switch both on screen
 * and on the server, and a tap after the server stops is reported as a failure. switchOnServer
 * reads the server's state directly, to compare it with what the screen shows.
 */
package com.valtaren;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valtaren.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ControlTest extends AppTestBase {

    /**
     * Returns the control_switch value of the switch with this code on device 101, which these
     * tests expect to be 1 or 0. It fails if no switch has that code.
     */
    private static int switchOnServer(String code) throws Exception {
        for (JsonElement e : ask("Iotapi/equipment_command_status", "{\"equipment_id\":101}").getAsJsonArray("data")) {
            JsonObject sw = e.getAsJsonObject();
            if (sw.get("control_code").getAsString().equals(code)) {
                return sw.get("control_switch").getAsInt();
            }
        }
        throw new AssertionError(code);
    }

    private static String stateShown(View root, String name) {
        // The state text sits in the same row as the name, so it is looked up by id in the name's
        // parent.
        View row = (View) find(root, name).getParent();
        return ((TextView) row.findViewById(R.id.tv_value)).getText().toString();
    }

    @Test
    public void listsTheSwitchesAndATapTurnsOneOver() throws Exception {
        HomeActivity home = openHome("1号棚");
        final View root = home.getWindow().getDecorView();
        tap(root, "控制");
        await(() -> find(root, "补光灯") != null);
        assertEquals("已关闭", stateShown(root, "风机"));
        assertEquals("已开启", stateShown(root, "水泵"));

        tap(root, "风机");
        await(() -> "已开启".equals(stateShown(root, "风机")));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The pump is checked after the fan tap to show that only the tapped switch changed.
        assertEquals(1, switchOnServer("FAN"));
        assertEquals(1, switchOnServer("PUMP"));

        tap(root, "水泵");
        await(() -> "已关闭".equals(stateShown(root, "水泵")));
        assertEquals(0, switchOnServer("PUMP"));

        // With the server stopped, the next tap cannot reach it and must be reported to the user.
        stopServer();
        tap(root, "水泵");
        assertFailureReported();
    }
}
