/*
 * Checks that messages published on the "booking" channel change room 1's open screen and its
 * stored state without a reload. Each test publishes add, update and delete messages built as JSON
 * strings, then waits until the status texts or the room store match. Messages for other rooms,
 * and a booking moved to another room, must not show as this room's current booking.
 */
package com.galrerio.android.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.galrerio.android.R;
import com.galrerio.android.model.Event;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class LiveUpdateTest extends MainScreenTestBase {

    /** Room 1's screen, loaded and listening on "booking". */
    @Before
    public void showRoom() {
        openMainScreen(1);
    }

    @Test
    public void bookingsOfThisRoomAreAddedUpdatedAndDeletedLive() {
        // The booking started a minute ago and ends in ten minutes, so it becomes the running
        // booking shown as the status.
        publish("addBooking", booking(101, 1, "Board", inSeconds(-60), inSeconds(600)));
        idleUntil(() -> "Board".equals(text(R.id.room_status_message_txt)));
        // other rooms: a running booking, and a move of the current one into the future
        publish("addBooking", booking(100, 2, "Elsewhere", inSeconds(-60), inSeconds(600)));
        publish("updateBooking", booking(101, 2, "Board", inSeconds(300), inSeconds(600)));
        String later = inSeconds(120);
        publish("addBooking", booking(102, 1, "Later", later, inSeconds(900)));
        // Booking 100 and the moved booking 101 now belong to room 2, so only booking 102 stays in
        // this room's list, while the stored last event is still 101.
        idleUntil(() -> main.roomStore.getEventList().size() == 1);
        assertEquals(102, main.roomStore.getEventList().get(0).getId());
        assertEquals(101, main.roomStore.getLastEvent().getId());

        String end = inSeconds(1200);
        // Moving 101 back to room 1 with a later end makes it the running booking again, and the
        // until line follows the new end.
        publish("updateBooking", booking(101, 1, "Board", inSeconds(-60), end));
        idleUntil(() -> until(end).equals(text(R.id.until_info)));
        assertEquals("Board", text(R.id.room_status_message_txt));

        // Booking deletes carry a JSON array of id strings.
        publish("deleteBooking", "[\"101\"]");
        // With 101 gone and nothing running, the room is available until booking 102 starts.
        idleUntil(() -> main.getString(R.string.available_until).equals(text(R.id.room_status_message_txt))
                && until(later).equals(text(R.id.until_info)));
        assertNull(main.roomStore.getLastEvent());
        assertEquals(Collections.singletonList(102), main.roomStore.getEventList().stream().map(Event::getId).toList());
    }

    @Test
    public void locksOfThisRoomAreAddedEditedAndDeletedLive() {
        publish("addLockRoom", lock(8, 1, "Cleaning", inSeconds(600)));
        idleUntil(() -> "Cleaning".equals(text(R.id.room_status_message_txt)));
        String end = inSeconds(1200);
        publish("editLockRoom", lock(8, 1, "Deep cleaning", end));
        idleUntil(() -> "Deep cleaning".equals(text(R.id.room_status_message_txt)) && until(end).equals(text(R.id.until_info)));

        publish("addLockRoom", lock(9, 2, "Paint", inSeconds(600)));
        // Lock deletes carry a bare id; lock 9 belongs to room 2, so once lock 8 is deleted this
        // room has no lock left.
        publish("deleteLockRoom", "8");
        idleUntil(() -> main.roomStore.getRoom().getLock_info() == null);
    }

    private void publish(String event, String payload) {
        pusher.publish("booking", event, payload);
    }

    /**
     * Builds a booking message with fixed note, services, category, host and an empty guest list;
     * only the id, room, title and times vary. The title goes in unescaped, so it must not contain
     * quotes.
     */
    private static String booking(int id, int roomId, String title, String startedAt, String endedAt) {
        return String.format("{\"id\":%d,\"room_id\":%d,\"title\":\"%s\",\"note\":\"\",\"services\":\"\",\"started_at\":\"%s\","
                + "\"ended_at\":\"%s\",\"category\":{\"id\":1,\"title\":\"Meeting\",\"organization_id\":1},\"host\":{\"id\":2,"
                + "\"name\":\"sara\",\"label\":\"Sara Ahmadi\",\"avatar\":\"images/avatar-2.png\"},\"guests\":[]}",
                id, roomId, title, startedAt, endedAt);
    }

    /**
     * Lock message whose start is always a minute ago, so a published lock is active at once and
     * lasts until endedAt.
     */
    private static String lock(int id, int roomId, String title, String endedAt) {
        return String.format("{\"id\":%d,\"room_id\":%d,\"title\":\"%s\",\"started_at\":\"%s\",\"ended_at\":\"%s\"}",
                id, roomId, title, inSeconds(-60), endedAt);
    }

    /**
     * Expected until text for a time on the same day: an empty date, and the hour and minute taken
     * from characters 11 to 15.
     */
    private String until(String time) {
        return main.getString(R.string.until_info, "", time.substring(11, 16));
    }
}
