package com.galrerio.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import booking.stub.BookingServer;
import booking.stub.PusherServer;

import com.galrerio.android.data.ActivityWebView;
import com.galrerio.android.data.prefs.PreferenceStore;
import com.galrerio.android.model.Room;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the booking-server and Pusher stand-ins for each test and points the app at them, as the
 * start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String ADMIN_TOKEN = "admin-token-1";
    protected static final String MEMBER_TOKEN = "member-token-2";
    protected static final String GUEST_TOKEN = "guest-token-3";

    protected PusherServer pusher;
    protected BookingServer server;

    @Before
    public void startStandIns() {
        pusher = PusherServer.startLocal();
        server = BookingServer.start(pusher);
        System.setProperty("booking.api.url", server.apiBaseUrl());
        System.setProperty("pusher.host", pusher.host());
        System.setProperty("pusher.port", String.valueOf(pusher.port()));
    }

    @After
    public void stopStandIns() {
        server.stop();
        pusher.stopServer();
    }

    /** Runs the main looper, as the host does, until the condition holds (10 s at most). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the device's room (only its id: the main screen loads the rest) and the admin token. */
    protected static PreferenceStore storeRoom(int roomId) {
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        Room room = new Room();
        room.setId(roomId);
        store.saveRoom(room);
        store.saveAdminToken(ADMIN_TOKEN);
        return store;
    }

    /**
     * Plays the sign-in page: the activity has just started ActivityWebView for result; the web
     * view lands on a URL carrying the token, and its result goes back to the activity.
     */
    protected static void signIn(Activity activity, String token) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(request.getStringExtra("key.EXTRA_OBJC"));
        ActivityWebView page = Robolectric.buildActivity(ActivityWebView.class, request).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://sign-in.example/done?accessToken=" + token, null);
        assertTrue(page.isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** The text of the last custom toast (ToastHelper). */
    protected static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** "yyyy-MM-dd HH:mm:ss" of now plus the given seconds. */
    protected static String inSeconds(int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, seconds);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }
}
