/*
 * Drives room 1's main screen through changes to a booking that is already running: its host
 * extends it, another signed-in user is refused, and the host cancels it. Each test clicks through
 * the screen's buttons, signs in with a token, and then waits until both the stub server's stored
 * end time and the screen's texts show the outcome.
 */
package com.galrerio.android.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import booking.stub.BookingServer;

import com.galrerio.android.R;

import java.time.LocalDateTime;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ChangeBookingTest extends MainScreenTestBase {
    /**
     * Id that the stub server returned for the booking made in setup; the tests read the booking's
     * end time back by it.
     */
    private int eventId;

    /** Room 1's screen showing a booking of user 2 that started 5 minutes ago. */
    @Before
    public void showRunningBooking() {
        eventId = server.addEvent(1, 2, "Standup", inSeconds(-300), inSeconds(300));
        openMainScreen(1);
        assertEquals("Standup", text(R.id.room_status_message_txt));
    }

    @Test
    public void theHostExtendsTheRunningBookingBy10Minutes() {
        String end = server.endedAtOf(eventId);
        click(R.id.extend_btn);
        click(R.id.button_10_min_extend);
        click(R.id.microsoft_btn);
        signIn(main, MEMBER_TOKEN);
        // The expected end is the server's own end string, parsed and re-formatted with the
        // server's format, plus 10 minutes. For example, an end at 10:05 becomes 10:15, in exactly
        // the string form the server stores.
        String extended = LocalDateTime.parse(end, BookingServer.TIME).plusMinutes(10).format(BookingServer.TIME);
        idleUntil(() -> extended.equals(server.endedAtOf(eventId)));
        // The until line shows only the hour and minute of the new end, characters 11 to 15 of the
        // timestamp, and the date argument is empty.
        idleUntil(() -> main.getString(R.string.until_info, "", extended.substring(11, 16)).equals(text(R.id.until_info)));
    }

    @Test
    public void someoneElseWithOrganisationsCannotExtendAndLosesCancelAndExtend() {
        String end = server.endedAtOf(eventId);
        click(R.id.extend_btn);
        click(R.id.button_30_min_extend);
        click(R.id.microsoft_btn);
        signIn(main, ADMIN_TOKEN);
        // The refusal shows up only as a toast, so the test waits for one before it reads the
        // text; the unchanged end time then proves that no extension reached the server.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.cant_edit_message), toastText());
        assertEquals(View.GONE, main.cancelExtendLayout.getVisibility());
        assertEquals(end, server.endedAtOf(eventId));
    }

    @Test
    public void theHostCancelsTheRunningBookingAndTheRoomTurnsAvailable() {
        click(R.id.cancel_btn);
        // The cancel button first asks for confirmation, and it is pressing the dialog's positive
        // button that leads on to the sign-in layout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> main.isCancelling);
        assertEquals(View.VISIBLE, main.findViewById(R.id.auth_lyt).getVisibility());
        click(R.id.microsoft_btn);
        signIn(main, MEMBER_TOKEN);
        idleUntil(() -> main.getString(R.string.available_until).equals(text(R.id.room_status_message_txt)));
        assertEquals(main.getString(R.string.all_day), text(R.id.until_info));
        LocalDateTime ended = LocalDateTime.parse(server.endedAtOf(eventId), BookingServer.TIME);
        // The booking's end must be set to about the moment of cancelling: no later than now, and
        // within the last 10 seconds.
        assertTrue(ended.isAfter(LocalDateTime.now().minusSeconds(10)) && !ended.isAfter(LocalDateTime.now()));
    }
}
