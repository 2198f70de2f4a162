/*
 * Checks that the launcher intent names the splash screen, and that the splash chooses its next
 * screen by whether a room is stored.
 */
package com.galrerio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galrerio.android.views.activity.MainActivity;
import com.galrerio.android.views.activity.SelectRoomActivity;
import com.galrerio.android.views.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTestBase {

    /**
     * Runs the splash for 1400 ms and asserts it has started nothing yet, then runs 100 ms more
     * and returns what it started. The switch must therefore happen after 1400 ms and no later
     * than 1500 ms.
     */
    private Intent launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void withoutAStoredRoomTheSplashOpensRoomSelectionAfter1500ms() {
        assertEquals(SelectRoomActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withAStoredRoomTheSplashOpensTheMainScreen() {
        // Stores only room id 1 and the admin token, and that is enough for the splash to choose
        // the main screen.
        storeRoom(1);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
