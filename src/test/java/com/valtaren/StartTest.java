/*
 * Checks the splash screen. Left alone, it finishes by itself and opens the sign-in screen. Left
 * with back and destroyed, it must open nothing later.
 */
package com.valtaren;

import android.app.Activity;

import com.valtaren.ui.AdActivity;
import com.valtaren.ui.LogInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashRunsOutIntoSignIn() throws Exception {
        final Activity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        // The splash stays open at first and finishes only after the main thread has run for a
        // while.
        assertFalse(splash.isFinishing());
        await(() -> splash.isFinishing());
        LogInActivity login = next(splash, LogInActivity.class);
        assertTrue(texts(login.getWindow().getDecorView()).contains("登录"));
    }

    @Test
    public void leavingTheSplashWithBackOpensNothingLater() throws Exception {
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).setup();
        // Back is pressed and the activity is fully destroyed before the wait, so any pending move
        // to another screen would have to fire after destruction.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Forty rounds of idling the main looper with 100 ms pauses run at least four seconds of
        // due work, giving a pending start time to happen.
        for (int i = 0; i < 40; i++) {
            await(() -> true);
            Thread.sleep(100);
        }
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
