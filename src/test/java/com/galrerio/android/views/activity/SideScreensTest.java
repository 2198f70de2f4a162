/*
 * Covers the screens around the main one: the battery meter fed by broadcasts, the settings menu
 * and the pages it opens, the about screen, language switching, the admin web page and error
 * toasts. Most tests build an activity with start, click a view, and inspect the next started
 * intent through Robolectric's shadow; web pages receive their URL in the "key.EXTRA_OBJC" extra.
 * Language tests rely on LanguageStore holding the choice for the application, so activities
 * started later in the same test come up in that language.
 */
package com.galrerio.android.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.galrerio.android.AppTestBase;
import com.galrerio.android.R;
import com.galrerio.android.data.ActivityWebView;

import core.app.support.locale.LanguageStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SideScreensTest extends AppTestBase {

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the intent the activity started. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing, which the repeat-language check relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> type, String url, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The url is null for pages that take no URL extra.
        assertEquals(url, intent.getStringExtra("key.EXTRA_OBJC"));
    }

    @Test
    public void batteryBroadcastsReachTheMeterAndOnlyAcAndUsbCountAsCharging() {
        storeRoom(1);
        MainActivity main = start(MainActivity.class, null);
        // Pairs of battery level and plug source; wireless and unplugged (0) must show no charging
        // mark.
        int[][] cases = {{55, BatteryManager.BATTERY_PLUGGED_AC}, {40, BatteryManager.BATTERY_PLUGGED_USB},
                {30, BatteryManager.BATTERY_PLUGGED_WIRELESS}, {20, 0}};
        String[] shown = {"55% ⚡", "40% ⚡", "30%", "20%"};
        for (int i = 0; i < cases.length; i++) {
            // Sent through the application, so the screen's registered receiver gets it the way it
            // would get a system broadcast.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra("level", cases[i][0]).putExtra(BatteryManager.EXTRA_PLUGGED, cases[i][1]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown[i], text(main, R.id.battery_status));
        }
    }

    @Test
    public void settingsShowsTheLanguageAndOpensEachEntry() {
        storeRoom(1);
        MainActivity main = start(MainActivity.class, null);
        ArrayList<View> found = new ArrayList<>();
        // The settings control is found by its content description, not by its id.
        main.getWindow().getDecorView().findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        // Starts settings with the intent that main started.
        SettingsActivity settings = start(SettingsActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("English", text(settings, R.id.currentLanguage_txt));
        assertOpens(AboutActivity.class, null, click(settings, R.id.about_lyt));
        assertOpens(ChangeLanguageActivity.class, null, click(settings, R.id.changeLanguage_lyt));
        assertOpens(ActivityWebView.class, "https://booking-app.example/privacy", click(settings, R.id.privacy_lyt));
        assertOpens(ActivityWebView.class, "https://booking-app.example/terms", click(settings, R.id.terms_lyt));
        assertOpens(AdminWebviewActivity.class, "https://booking.example/app", click(settings, R.id.dashboard_lyt));
    }

    @Test
    public void aboutShowsTheVersionOpensItsLinksAndTheHomeArrowCloses() {
        AboutActivity about = start(AboutActivity.class, null);
        assertEquals("1.0", text(about, R.id.version_txt));
        assertEquals("About us", about.getActionBar().getTitle());
        Intent terms = click(about, R.id.terms_tv);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://booking.example/terms", terms.getDataString());
        assertEquals("https://studio.example/", click(about, R.id.constantLab_tv).getDataString());
        assertFalse(about.isFinishing());
        // Simulates a press on the action bar's home arrow.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void pickingRussianRestartsTheAppInRussianAndPickingItAgainDoesNothing() {
        ChangeLanguageActivity change = start(ChangeLanguageActivity.class, null);
        // Choosing Russian stores "ru" and restarts MainActivity in a fresh task.
        Intent restart = click(change, R.id.russian_txt);
        assertEquals("ru", LanguageStore.getLanguage(RuntimeEnvironment.getApplication()));
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masks to the two flags, so any other flags on the intent don't affect the check.
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(change.isFinishing());

        // Screens started afterwards read the stored language, so their texts are in Russian.
        assertEquals("русский", text(start(SettingsActivity.class, null), R.id.currentLanguage_txt));
        assertEquals("О нас", start(AboutActivity.class, null).getActionBar().getTitle());
        ChangeLanguageActivity again = start(ChangeLanguageActivity.class, null);
        assertEquals("Сменить язык", again.getActionBar().getTitle());
        // Picking the current language again starts nothing and keeps the screen open.
        assertNull(click(again, R.id.russian_txt));
        assertFalse(again.isFinishing());
    }

    @Test
    public void screensFollowTheDeviceLanguageUntilAChoiceIsStored() {
        // Saved here and restored in finally, so the changed default locale does not carry over
        // into other tests.
        Locale device = Locale.getDefault();
        Locale.setDefault(new Locale("ru"));
        try {
            assertEquals("О нас", start(AboutActivity.class, null).getActionBar().getTitle());
            // A stored choice takes precedence over the device locale.
            LanguageStore.setLanguage(RuntimeEnvironment.getApplication(), "en");
            assertEquals("About us", start(AboutActivity.class, null).getActionBar().getTitle());
            assertEquals("English", text(start(SettingsActivity.class, null), R.id.currentLanguage_txt));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void adminPageLoadsItsUrlHidesTheNavAndClosesOnTheSecondBackPress() {
        AdminWebviewActivity admin = start(AdminWebviewActivity.class,
                new Intent().putExtra("key.EXTRA_OBJC", "https://booking.example/app"));
        WebView webView = admin.findViewById(R.id.webView);
        assertEquals("https://booking.example/app", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://booking.example/app");
        // After the page finishes loading, the activity loads a javascript: URL that mentions
        // landing-page-nav, the page navigation this screen hides.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("landing-page-nav"));

        // A cookie that lets the test show the second back press clears cookies.
        CookieManager.getInstance().setCookie("https://booking.example", "session=1");
        admin.onBackPressed();
        // The hint toast comes a full second after the first press: there is nothing at 999 ms and
        // the toast appears at 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("Press back once more to leave", toastText());
        assertFalse(admin.isFinishing());
        admin.onBackPressed();
        assertTrue(admin.isFinishing());
        // Leaving clears the stored cookie.
        assertNull(CookieManager.getInstance().getCookie("https://booking.example"));
    }

    @Test
    public void errorToastsShowTheBodysMessageOrElseTheGenericText() {
        // The screen's request for room 99 fails, and the message from the reply body is toasted.
        storeRoom(99);
        MainActivity main = start(MainActivity.class, null);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Not found.", toastText());
        EventListCallback callback = new EventListCallback(main);
        // A body that is not a JSON error, such as an HTML page, falls back to the second
        // argument.
        callback.error("<html>Bad gateway</html>", "Server Error");
        assertEquals("Server Error", toastText());
        // A null body falls back to the second argument in the same way.
        callback.error(null, "Connection refused");
        assertEquals("Connection refused", toastText());
    }
}
