/*
 * The single test wires the servers to the app through system properties, then loops. Each 50 ms
 * step advances the main looper and sleeps, and any activity the current screen has started
 * becomes the screen being followed. launch builds and fully sets up an activity from the class
 * name in an intent's component. printTexts walks the view tree depth first.
 */
package com.galrerio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import booking.stub.BookingServer;
import booking.stub.PusherServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as the host: starts the booking-server and Pusher stand-ins on
 * 127.0.0.1, points the app at them, launches the launcher activity as Android would (the
 * Application Global comes first) and follows each activity it starts, with the main looper
 * running, for "start.seconds" (default 5). It then prints the visible texts of the screen it
 * reached and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        PusherServer pusher = PusherServer.startLocal();
        BookingServer server = BookingServer.start(pusher);
        // Set before the first activity is built, so the app's later reads of these properties
        // return the local addresses.
        System.setProperty("booking.api.url", server.apiBaseUrl());
        System.setProperty("pusher.host", pusher.host());
        System.setProperty("pusher.port", String.valueOf(pusher.port()));
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = launch(launch);
        // Integer.getInteger reads a system property, so -Dstart.seconds=20 runs for 20 seconds.
        // The loop ends on wall-clock time, not on reaching a particular screen.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 5);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // The real sleep gives work on other threads time to post back before the next looper
            // step.
            Thread.sleep(50);
            // Only the current screen is checked, so an activity started later by a screen that
            // has already been replaced is not followed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = launch(next);
            }
        }
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // A view that has not been laid out has zero width or height, and createBitmap rejects
        // zero sizes, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
        server.stop();
        pusher.stopServer();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Launching " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            // A hidden view skips its whole subtree, even children whose own visibility is
            // VISIBLE.
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
