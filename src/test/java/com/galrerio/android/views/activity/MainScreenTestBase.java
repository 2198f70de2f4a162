/*
 * Gives each subclass one open main screen per test, plus click and text helpers. openMainScreen
 * must run first, since click, text and closeMainScreen all use the controller and activity it
 * sets.
 */
package com.galrerio.android.views.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galrerio.android.AppTestBase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A room's main screen, loaded and listening on "booking"; closed after the test.
 */
abstract class MainScreenTestBase extends AppTestBase {
    ActivityController<MainActivity> controller;
    MainActivity main;

    void openMainScreen(int roomId) {
        storeRoom(roomId);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Also waiting for a subscriber on "booking" means that any message a test publishes next
        // has someone listening for it.
        idleUntil(() -> main.loadingLayout.getVisibility() == View.GONE && main.scheduleProgressBar.getVisibility() == View.GONE
                && pusher.subscriberCount("booking") > 0);
    }

    @After
    public void closeMainScreen() {
        controller.pause().stop().destroy();
    }

    void click(int id) {
        // Asserting the click's result fails the test at once when the view has no click listener.
        assertTrue(main.findViewById(id).performClick());
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
