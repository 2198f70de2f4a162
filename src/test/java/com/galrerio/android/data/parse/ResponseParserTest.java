/*
 * Exercises ResponseParser on hand-written JSON strings. The cases are missing or wrongly shaped
 * data, null room fields, the nested host and guest objects of an event, and equality of events
 * and users by id.
 */
package com.galrerio.android.data.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrerio.android.model.Event;
import com.galrerio.android.model.Room;
import com.galrerio.android.model.User;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class ResponseParserTest {

    @Test
    public void dataMissingOrOfTheWrongKindGivesNullOrFalse() {
        assertNull(ResponseParser.parseCategories("{}"));
        // Each parser expects a particular shape under data: the room list rejects an object, and
        // a single room or event rejects an array. Text that isn't JSON gives null rather than
        // throwing.
        assertNull(ResponseParser.parseRooms("{\"data\":{}}"));
        assertNull(ResponseParser.parseRoom("{\"data\":[]}"));
        assertNull(ResponseParser.parseEventObject("{\"data\":[]}"));
        assertNull(ResponseParser.parseFirstEvent("{\"data\":[]}"));
        assertNull(ResponseParser.parseUser("not json"));
        assertFalse(ResponseParser.hasData("{}"));
        // hasData is true only for a non-empty data array, so an empty array counts as no data.
        assertFalse(ResponseParser.hasData("{\"data\":[]}"));
        assertTrue(ResponseParser.hasData("{\"data\":[{}]}"));
    }

    @Test
    public void nullRoomFieldsAreStrippedAndLeftDefault() {
        Room room = ResponseParser.parseRoom("{\"data\":{\"id\":4,\"title\":\"Delta\",\"lock_info\":null,"
                + "\"price_hour\":null,\"price_day\":null,\"amenities\":null,\"capacity\":6}}");
        assertEquals("Delta", room.getTitle());
        assertEquals(6, room.getCapacity());
        assertNull(room.getLock_info());
        assertNull(room.getAmenities());
        // Null prices come back as 0 and null object fields stay null, and the nulls raise no
        // exception.
        assertEquals(0f, room.getPrice_hour(), 0f);
        assertEquals(0f, room.getPrice_day(), 0f);
    }

    @Test
    public void eventsCarryTheHostAndGuestLabelsAsLabelsAndDropTheListOnAMissingKey() {
        String event = "{\"title\":\"Sync\",\"id\":7,\"note\":\"\",\"started_at\":\"2024-01-01 10:00:00\","
                + "\"ended_at\":\"2024-01-01 11:00:00\",\"category\":\"Meeting\",\"services\":\"\","
                + "\"host\":{\"id\":2,\"label\":\"Mia Member\"},\"host_avatar\":\"a.png\"";
        Event parsed = ResponseParser.parseEvents("{\"data\":[" + event
                + ",\"guests\":[{\"user\":{\"id\":3,\"label\":\"Gus Guest\"}}]}]}").get(0);
        assertEquals("Sync", parsed.getTitle());
        assertEquals("Meeting", parsed.getCategory().toString());
        User host = parsed.getHost();
        assertEquals(2, host.getId());
        assertEquals("Mia Member", host.getLabel());
        // The host's label fills only label, and name stays null.
        assertNull(host.getName());
        assertEquals("a.png", host.getAvatar());
        assertEquals("Gus Guest", parsed.getGuests().get(0).getLabel());
        // The same event without its guests key makes the whole list parse to null, not to a list
        // that merely lacks that event.
        assertNull(ResponseParser.parseEvents("{\"data\":[" + event + "}]}"));
    }

    @Test
    public void eventsAndUsersWithOneIdAreEqualAndHashAlike() {
        String event = "{\"data\":{\"id\":7,\"title\":\"Sync\"}}";
        assertEquals(1, new HashSet<>(Arrays.asList(ResponseParser.parseEventObject(event),
                ResponseParser.parseEventObject(event))).size());
        // These users share only their id and differ in their second and third fields, yet they
        // are equal.
        assertEquals(new User(200, null, "Gus Guest", null), new User(200, "gus", null, null));
        assertEquals(1, new HashSet<>(Arrays.asList(new User(200, null, null, null), new User(200, null, null, null))).size());
    }
}
