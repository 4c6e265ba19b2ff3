/*
 * Checks the real-time tab of 1号棚 against the local test server. Every sensor name is shown, along
 * with the first sensor's average with its unit and each node reading. After new readings are
 * loaded, the 刷新 button updates the screen; a refresh with the server gone is reported. Recreating
 * the activity must still leave exactly one real-time page in the content layout.
 */
package com.valtaren;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valtaren.ui.HomeActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RealTimeTest extends AppTestBase {

    @Test
    public void showsEachSensorsAverageAndNodesAndRefreshes() throws Exception {
        HomeActivity home = openHome("1号棚");
        final View root = home.getWindow().getDecorView();
        // Here greenhouse_id goes as the string "11", the form this request uses.
        JsonArray sensors = ask("iotapi/greenhouse_current_avg", "{\"greenhouse_id\":\"11\"}")
                .getAsJsonObject("data").getAsJsonArray("equipment_data");
        final JsonObject first = sensors.get(0).getAsJsonObject();
        // The average text is the avg value as a Java double string joined to its unit, and it
        // appears only after the reply has been shown.
        await(() -> find(root, first.get("avg").getAsDouble() + first.get("function_unit").getAsString()) != null);
        List<String> shown = texts(root);
        for (JsonElement s : sensors) {
            assertTrue(shown.toString(), shown.contains(s.getAsJsonObject().get("function_app_name").getAsString()));
        }
        for (JsonElement node : first.getAsJsonArray("node")) {
            // Each node reading is shown as its double value, so the string built here must match
            // the text exactly.
            assertTrue(shown.toString(), shown.contains("" + node.getAsJsonObject().get("jiedian").getAsDouble()));
        }
        assertTrue(shown.containsAll(List.of("节点1", "节点2")));

        // new readings on the server: the newest of both temperature nodes become 30.5 and 31.5
        String data = Files.readString(Paths.get("stubs/server/data.json"));
        File changed = new File("target/data-new-readings.json");
        // replaceFirst changes only the first match of each pattern, so just the newest reading of
        // each temperature node changes.
        Files.writeString(changed.toPath(), data.replaceFirst("\\[24\\.6, ", "[30.5, ").replaceFirst("\\[24\\.1, ", "[31.5, "));
        restartServer(changed);
        tap(root, "刷新");
        // The average of 30.5 and 31.5 is (30.5 + 31.5) / 2 = 31.0, shown with ℃, which proves the
        // refresh fetched the new data.
        await(() -> find(root, "31.0℃") != null);
        assertTrue(texts(root).containsAll(List.of("30.5", "31.5")));
    }

    @Test
    public void aLostServerOnRefreshIsReported() throws Exception {
        HomeActivity home = openHome("1号棚");
        final View root = home.getWindow().getDecorView();
        await(() -> find(root, "空气温度") != null);
        stopServer();
        tap(root, "刷新");
        assertFailureReported();
    }

    @Test
    public void aRecreatedScreenShowsOneRealTimePage() throws Exception {
        HomeActivity home = openHome("1号棚");
        await(() -> find(home.getWindow().getDecorView(), "空气温度") != null);
        // Recreating the activity through the controller that next() stored runs the real-time
        // page through a full teardown and rebuild.
        opened.recreate();
        final HomeActivity again = (HomeActivity) opened.get();
        await(() -> find(again.getWindow().getDecorView(), "空气温度") != null);
        // Exactly one child in content_layout shows the recreated screen did not add a second
        // real-time page on top of the first.
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.content_layout)).getChildCount());
    }
}
