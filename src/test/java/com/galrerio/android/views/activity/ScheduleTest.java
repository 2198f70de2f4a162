/*
 * Covers how the main screen derives the room's status from its schedule, its lock and its timers.
 * Tests open the screen through start and then either change the stub server and re-run the
 * requests by pausing and resuming, or write events straight into the screen's PreferenceStore and
 * call pickOngoingEvent, refreshSchedule or updateStatusFromEvent. The checks read the status and
 * until texts, and expect the cancel/extend layout to show while a booking runs but not while a
 * lock is active.
 */
package com.galrerio.android.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrerio.android.AppTestBase;
import com.galrerio.android.R;
import com.galrerio.android.data.prefs.PreferenceStore;
import com.galrerio.android.model.Event;
import com.galrerio.android.model.LockInfo;
import com.galrerio.android.model.Room;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScheduleTest extends AppTestBase {
    private ActivityController<MainActivity> controller;
    /**
     * Set by start; stopTimers reads it, so tests that never reach start leave it null.
     */
    private MainActivity main;

    @After
    public void stopTimers() {
        // Both timers are null-checked, since a test may fail before start or before the screen
        // has made a timer.
        if (main != null && main.roomTimer != null) main.roomTimer.cancel();
        if (main != null && main.scheduleTimer != null) main.scheduleTimer.cancel();
    }

    /** Opens the main screen for the room and waits for both the schedule and the room replies. */
    private PreferenceStore start(int roomId) {
        storeRoom(roomId);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        waitForReplies();
        return main.roomStore;
    }

    private void waitForReplies() {
        // Both indicators being hidden is taken to mean that both replies have been handled.
        idleUntil(() -> main.scheduleProgressBar.getVisibility() == View.GONE && main.loadingLayout.getVisibility() == View.GONE);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String status() {
        return text(main.getWindow().getDecorView(), R.id.room_status_message_txt);
    }

    private String until() {
        return text(main.getWindow().getDecorView(), R.id.until_info);
    }

    /**
     * Expected until text: the given date (empty for today) and the hour and minute from
     * characters 11 to 15, so "2099-12-31 18:00" gives "18:00".
     */
    private String until(String date, String time) {
        return main.getString(R.string.until_info, date, time.substring(11, 16));
    }

    private boolean available() {
        return status().equals(main.getString(R.string.available_until));
    }

    private static Event event(int id, int startSeconds, int endSeconds) {
        // Event whose start and end are offsets in seconds from now; its other fields are empty or
        // null.
        return new Event(id, "Event " + id, "", null, null, "", inSeconds(startSeconds), inSeconds(endSeconds), null);
    }

    @Test
    public void theScheduleListsTodaysBookingsAndARunningOneShowsTheRoomBusyUntilItsEnd() {
        pusher.stopServer(); // the schedule comes from the requests alone here, not from live updates
        start(2);
        // The room starts with no bookings, so the no-schedule message shows.
        assertEquals(View.VISIBLE, main.noScheduleMsgTxt.getVisibility());
        String start = inSeconds(-120);
        String end = inSeconds(5);
        // The booking ends 5 seconds from now, so later it runs out and the room turns available.
        server.addEvent(2, 1, "Standup", start, end);
        // two rounds: unless EventListCallback sets the status too, only the room reply sets it,
        // from the schedule stored by the round before
        for (int i = 0; i < 2; i++) {
            // Pausing and resuming is what sends both requests again.
            controller.pause().resume();
            waitForReplies();
        }
        assertEquals("Standup", status());
        assertEquals(until("", end), until());
        assertEquals(View.VISIBLE, main.cancelExtendLayout.getVisibility());

        main.findViewById(R.id.schedule_lyt).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.schedule_popup_window).getVisibility());
        // Opening the popup is followed by another wait, for its own reply.
        waitForReplies();
        ViewGroup rows = main.findViewById(R.id.recyclerview);
        assertEquals(1, rows.getChildCount());
        // A row's time reads the start and end hour:minute joined by an en dash, such as "10:00 –
        // 10:02".
        assertEquals(start.substring(11, 16) + " – " + end.substring(11, 16), text(rows.getChildAt(0), R.id.time_txt));
        assertEquals("Standup", text(rows.getChildAt(0), R.id.title_txt));
        assertEquals(View.GONE, main.noScheduleMsgTxt.getVisibility());

        // Once the 5-second end has passed, the timers turn the room available with the all-day
        // until text.
        idleUntil(this::available);
        assertEquals(main.getString(R.string.all_day), until());
        assertEquals(View.GONE, main.cancelExtendLayout.getVisibility());
    }

    @Test
    public void anActiveLockShowsTheRoomBusyWithoutCancelOrExtend() {
        start(3);
        assertEquals("Renovation", status());
        // For a lock ending on a later day, the until text carries the date as well as the time.
        assertEquals(until("2099/12/31", "2099-12-31 18:00"), until());
        assertEquals(View.GONE, main.cancelExtendLayout.getVisibility());
    }

    @Test
    public void aRunningEventShowsTheRoomBusyWhicheverReplyComesFirst() {
        PreferenceStore store = start(2);
        // Delivers the room reply first and the event list second, so the status must come out the
        // same when the schedule arrives last.
        new MainRoomInfoCallback(main).onReceive(store.getRoom());
        new EventListCallback(main).onReceived(List.of(event(7, -60, 600)));
        // Runs whatever the callbacks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Event 7", status());
    }

    @Test
    public void pickOngoingEventKeepsTheCurrentEventPicksARunningOneOrClears() {
        PreferenceStore store = start(2);
        Event ended = event(1, -7200, -3600);
        Event future = event(3, 3600, 7200);
        // Out of an ended, a running and a future event, the running one, 2, is picked.
        store.saveEventList(List.of(ended, event(2, -600, 600), future));
        main.pickOngoingEvent();
        assertEquals(2, store.getLastEvent().getId());
        // A stored last event that is still in the list is kept even though it has ended; once the
        // list holds only a future event, the last event is cleared.
        store.saveLastEvent(ended);
        store.saveEventList(List.of(ended, future));
        main.pickOngoingEvent();
        assertEquals(1, store.getLastEvent().getId());
        store.saveEventList(List.of(future));
        main.pickOngoingEvent();
        assertNull(store.getLastEvent());
    }

    @Test
    public void refreshScheduleDropsStartedEventsAndOffersOnlyDurationsThatFitBeforeTheNext() {
        PreferenceStore store = start(2);
        // 60.5 minutes ahead: 60 whole free minutes, so 60 minutes no longer fits but 30 does
        Event next = event(3, 3630, 7200);
        // Listed out of order, with one ended and one running event; refreshSchedule drops both of
        // those and keeps the rest in their given order, 4 then 3.
        store.saveEventList(List.of(event(4, 9000, 9600), event(1, -7200, -3600), event(2, -600, 600), next));
        main.refreshSchedule();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(4, 3), store.getEventList().stream().map(Event::getId).toList());
        assertTrue(available());
        // The room is free until event 3 starts.
        assertEquals(until("", next.getStarted_at()), until());
        assertTrue(main.findViewById(R.id.button_30_min).isEnabled());
        assertFalse(main.findViewById(R.id.button_60_min).isEnabled());
        // The more button is disabled too in this 60-minute gap.
        assertFalse(main.findViewById(R.id.more_btn).isEnabled());
    }

    @Test
    public void timersEndALockStartTheNextEventAndEndIt() {
        PreferenceStore store = start(2);
        Room room = store.getRoom();
        // A lock that started a minute ago and ends in 2 seconds, so the timer must end it soon.
        room.setLock_info(new LockInfo(9, 2, "Cleaning", inSeconds(-60), inSeconds(2)));
        store.saveRoom(room);
        // Re-reads the stored room, now with its lock, and updates the status.
        main.updateStatusFromEvent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cleaning", status());
        assertEquals(View.GONE, main.cancelExtendLayout.getVisibility());
        idleUntil(this::available);

        // An event that starts 2 seconds from now and ends 2 seconds later: the timers must first
        // show it running and then end it.
        store.saveEventList(List.of(event(8, 2, 4)));
        main.refreshSchedule();
        idleUntil(() -> status().equals("Event 8"));
        assertEquals(View.VISIBLE, main.cancelExtendLayout.getVisibility());
        idleUntil(this::available);
    }
}
