/*
 * Checks the warnings screen and the push service. The warnings list shows admin's warnings, and
 * 清空 empties the list both on screen and on the server. Opening the list with the server gone is
 * reported. The service stores a new client id but posts it only for a signed-in user. A pushed
 * message shows as a notification only when it carries this app's id. openWarnings opens the list
 * from the park list's 告警 button.
 */
package com.valtaren;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;
import com.valtaren.config.MyPreference;
import com.valtaren.service.HouseIntentService;
import com.valtaren.ui.AlertActivity;
import com.valtaren.ui.HouseListActivity;
import com.valtaren.utils.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotification;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WarningsTest extends AppTestBase {

    /**
     * Goes through the park list as admin, so the warnings screen receives the start intent the
     * list sends.
     */
    private AlertActivity openWarnings() throws Exception {
        HouseListActivity list = parkList();
        tap(list.getWindow().getDecorView(), "告警");
        return next(list, AlertActivity.class);
    }

    @Test
    public void listsTheUsersWarningsAndClearEmptiesThem() throws Exception {
        // The first warning is read before clearing, so its time can be formatted the same way the
        // screen formats it.
        JsonObject first = ask("Iotapi/warning_list", "{\"user_id\":1}").getAsJsonArray("data").get(0).getAsJsonObject();
        final AlertActivity alerts = openWarnings();
        final View root = alerts.getWindow().getDecorView();
        await(() -> find(root, "1号棚空气温度过高") != null);
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("36.2℃",
                DateUtil.times(first.get("warning_time").getAsString()), "3号棚光照强度过低", "1500Lux")));

        tap(root, "清空");
        final ListView list = alerts.findViewById(R.id.lv_item);
        // 清空 must empty the adapter, and the server's list for user 1 must be empty too.
        await(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, ask("Iotapi/warning_list", "{\"user_id\":1}").getAsJsonArray("data").size());
        AlertActivity again = openWarnings();
        // The pause and idle let the reopened list finish loading before its count is checked.
        Thread.sleep(300);
        await(() -> true);
        assertEquals(0, ((ListView) again.findViewById(R.id.lv_item)).getAdapter().getCount());
    }

    @Test
    public void aLostServerIsReported() throws Exception {
        HouseListActivity list = parkList();
        // The park list is loaded first, so the failure reported below comes from the warnings
        // screen.
        await(() -> find(list.getWindow().getDecorView(), "1号棚") != null);
        stopServer();
        tap(list.getWindow().getDecorView(), "告警");
        next(list, AlertActivity.class);
        assertFailureReported();
    }

    @Test
    public void aNewClientIdIsStoredAndSentForASignedInUserOnly() throws Exception {
        HouseIntentService service = Robolectric.buildService(HouseIntentService.class).create().get();
        MyPreference pref = MyPreference.getInstance(service);
        // Before sign-in the id is stored locally, but no request reaches the server.
        service.onReceiveClientId(service, "cid-before-sign-in");
        await(() -> true);
        assertEquals("cid-before-sign-in", pref.getClientId());
        Thread.sleep(300);
        assertFalse(Files.readString(Paths.get("target/server.log")).contains("POST"));

        pref.setIsLog(true);
        pref.setUserId(1);
        service.onReceiveClientId(service, "cid-42");
        // Once signed in, the id is posted to /User/fillclient_id and success is logged under the
        // tag greenhouse, which is what this wait watches.
        await(() -> ShadowLog.getLogsForTag("greenhouse").stream().anyMatch(l -> l.msg.equals("设置成功")));
        assertEquals("cid-42", pref.getClientId());
        assertTrue(Files.readString(Paths.get("target/server.log")).contains("POST /User/fillclient_id"));
    }

    @Test
    public void aPushedMessageForThisAppShowsAsANotificationOnTheHomeTabs() throws Exception {
        openHome("1号棚");
        HouseIntentService service = Robolectric.buildService(HouseIntentService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message for another app id must not raise any notification.
        service.onReceiveMessageData(service, new GTTransmitMessage("another-app", "t1", "m1", "不是本应用".getBytes()));
        await(() -> true);
        assertEquals(0, shadowOf(manager).size());

        service.onReceiveMessageData(service, new GTTransmitMessage("YOUR_GETUI_APP_ID", "t2", "m2", "1号棚温度过高".getBytes()));
        // A message with the id this app expects raises exactly one notification, whose text is
        // the message payload.
        await(() -> shadowOf(manager).size() == 1);
        ShadowNotification shown = shadowOf(shadowOf(manager).getAllNotifications().get(0));
        assertEquals("1号棚温度过高", shown.getContentText());
    }
}
