/*
 * Checks sign-in against the local test server. A blank password is refused without a request, a
 * wrong one shows the server's message, and an unreachable server is reported. A good sign-in
 * lists only that user's parks, and tapping a greenhouse stores its ids and opens its home tabs.
 * After a sign-in, a second start of the splash goes straight to the park list. signIn fills both
 * fields on a new sign-in screen and taps 登录, and each test then awaits the outcome.
 */
package com.valtaren;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.valtaren.config.MyPreference;
import com.valtaren.ui.AdActivity;
import com.valtaren.ui.HomeActivity;
import com.valtaren.ui.HouseListActivity;
import com.valtaren.ui.LogInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {

    /**
     * Each call builds a new sign-in screen, so the fields start empty apart from what is typed
     * here.
     */
    private LogInActivity signIn(String account, String password) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        tap(login.getWindow().getDecorView(), "登录");
        return login;
    }

    @Test
    public void emptyFieldIsRefusedAndNothingIsSent() throws Exception {
        // A password of one space counts as empty and gets the 请输入密码 prompt.
        LogInActivity login = signIn("admin", " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The pause gives any request time to reach the server log, so a missing POST line means
        // none was sent.
        Thread.sleep(300);
        assertFalse(Files.readString(Paths.get("target/server.log")).contains("POST"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        final LogInActivity login = signIn("admin", "654321");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused sign-in must leave the signed-in flag unset.
        assertFalse(MyPreference.getInstance(login).getIsLog());
    }

    @Test
    public void anUnreachableServerIsReported() throws Exception {
        stopServer();
        // Opening the park list with no server gives a failure report first; the toast is then
        // reset so the next wait cannot pass on that old toast.
        parkList();
        assertFailureReported();
        ShadowToast.reset();
        final LogInActivity login = signIn("admin", "123456");
        await(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signInListsTheUsersParksAndOpensTheTappedGreenhouse() throws Exception {
        final LogInActivity login = signIn("admin", "123456");
        // The sign-in screen finishes once the reply is handled, and only then is the park list
        // started.
        await(login::isFinishing);
        HouseListActivity list = next(login, HouseListActivity.class);
        final View root = list.getWindow().getDecorView();
        await(() -> find(root, "2号棚") != null);
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("A园区", "1号棚", "2号棚", "B园区", "3号棚")));
        // 4号棚 is not among admin's parks, so it must not be listed.
        assertFalse(shown.contains("4号棚"));

        tap(root, "2号棚");
        MyPreference pref = MyPreference.getInstance(list);
        // Tapping 2号棚 stores greenhouse 12 and device 102 before the home tabs open.
        assertEquals(12, pref.getCurrentHouseid());
        assertEquals(102, pref.getCurrentDeviceid());
        final HomeActivity home = next(list, HomeActivity.class);
        await(() -> find(home.getWindow().getDecorView(), "空气湿度") != null);
        // 2号棚 has humidity but no light sensor, so 光照强度 must not appear.
        assertNull(find(home.getWindow().getDecorView(), "光照强度"));
    }

    @Test
    public void aSecondStartGoesStraightToTheParkList() throws Exception {
        final LogInActivity login = signIn("guest", "guest1");
        await(login::isFinishing);
        // Signing in as guest stores user id 2, which the splash then reads as a signed-in user.
        assertEquals(2, MyPreference.getInstance(login).getUserId());
        final Activity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        await(splash::isFinishing);
        HouseListActivity list = next(splash, HouseListActivity.class);
        await(() -> find(list.getWindow().getDecorView(), "C园区") != null);
    }
}
