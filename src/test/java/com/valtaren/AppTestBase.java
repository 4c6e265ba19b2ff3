package com.valtaren;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtaren.config.Config;
import com.valtaren.config.MyPreference;
import com.valtaren.ui.HomeActivity;
import com.valtaren.ui.HouseListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in (stubs/server), started anew for
 * each test on the port that Config.DOMAN names, so every test begins with the server's own data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private Process server;
    /** The controller of the activity that next() opened last, to recreate or close it. */
    protected ActivityController<? extends Activity> opened;

    @Before
    public void startServer() throws Exception {
        // MyPreference keeps its instance in a static field, which outlives the application of
        // the test before: it is rebuilt on this test's application, as MyApplication does.
        Field instance = MyPreference.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MyPreference.getInstance(RuntimeEnvironment.getApplication());
        restartServer(new File("stubs/server/data.json"));
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            server.waitFor();
            server = null;
        }
    }

    /** Starts the server stand-in on the given data, ending the one that runs. */
    protected void restartServer(File data) throws Exception {
        stopServer();
        int port = URI.create(Config.DOMAN).getPort();
        server = new ProcessBuilder("python3", "stubs/server/server.py", "" + port, data.getPath())
                .redirectErrorStream(true).redirectOutput(new File("target/server.log")).start();
        for (int i = 0; i < 200; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(25);
            }
        }
        throw new IllegalStateException("the server stand-in did not start");
    }

    /** Asks the server stand-in directly, as the app does, for what a screen should show. */
    protected static JsonObject ask(String path, String para) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Config.DOMAN + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("para=" + URLEncoder.encode(para, "UTF-8")).getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
        }
    }

    /** The park list as admin sees it once signed in. */
    protected static HouseListActivity parkList() {
        MyPreference pref = MyPreference.getInstance(RuntimeEnvironment.getApplication());
        pref.setIsLog(true);
        pref.setUserId(1);
        return Robolectric.buildActivity(HouseListActivity.class).setup().get();
    }

    /** Signed in as admin, taps the greenhouse on the park list and returns the home tabs. */
    protected HomeActivity openHome(final String greenhouse) throws Exception {
        HouseListActivity list = parkList();
        final View root = list.getWindow().getDecorView();
        await(() -> find(root, greenhouse) != null);
        tap(root, greenhouse);
        return next(list, HomeActivity.class);
    }

    /** Lets the main thread run what is due, and replies arrive, until the condition holds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Opens the activity that the given one started last, as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened = controller;
        return controller.get();
    }

    /** A failed request is told to the user, and the loading dialog is gone. */
    protected static void assertFailureReported() throws Exception {
        await(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            throw new AssertionError("the loading dialog is still up");
        }
    }

    /** The shown views with this text, in layout order. */
    protected static List<TextView> findAll(View root, String text) {
        List<TextView> out = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
                out.add((TextView) root);
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(findAll(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return out;
    }

    protected static TextView find(View root, String text) {
        List<TextView> all = findAll(root, text);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Taps the text as a user would: its nearest clickable view, or its row in a list. */
    protected static void tap(View root, String text) {
        for (View v : findAll(root, text)) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View
                    && !(v.getParent() instanceof AdapterView)) {
                v = (View) v.getParent();
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            } else if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("nothing to tap at \"" + text + "\" in " + texts(root));
    }

    /** Every text shown in the view tree, in layout order; an empty field shows its hint. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
                if (text != null && text.length() > 0) {
                    out.add(text.toString());
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
