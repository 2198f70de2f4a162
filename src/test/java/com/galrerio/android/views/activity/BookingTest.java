/*
 * Drives the main screen and the booking form together against the local servers. The cases are
 * signing in from the quick-book button, filling and submitting the form, a refused admin token,
 * and leaving the form unsaved. Results pass between the two activities by hand: the intent the
 * main screen started for result builds the form, and the form's result code and intent go back
 * through receiveResult. The helpers read main, so mainScreen runs before them, and openForm calls
 * it itself.
 */
package com.galrerio.android.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrerio.android.AppTestBase;
import com.galrerio.android.R;
import com.galrerio.android.data.prefs.PreferenceStore;
import com.galrerio.android.model.Event;
import com.galrerio.android.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookingTest extends AppTestBase {

    private MainActivity main;

    private MainActivity mainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until both the loading layout and the schedule progress bar are gone before any
        // test touches the screen.
        idleUntil(() -> main.loadingLayout.getVisibility() == View.GONE && main.scheduleProgressBar.getVisibility() == View.GONE);
        return main;
    }

    /** 30 minutes, then the Microsoft sign-in with the token. */
    private void bookNow(String token) {
        main.findViewById(R.id.button_30_min).performClick();
        // The button opens the auth layout rather than the form, and the form follows only after
        // sign-in.
        assertEquals(View.VISIBLE, main.findViewById(R.id.auth_lyt).getVisibility());
        main.findViewById(R.id.microsoft_btn).performClick();
        signIn(main, token);
    }

    @Test
    public void signingInOpensTheFormOrTheNoOrganizationsDialog() {
        PreferenceStore store = storeRoom(1);
        mainScreen();
        bookNow(MEMBER_TOKEN);
        IntentForResult[] form = new IntentForResult[1];
        // The one-element array lets the lambda keep the intent it finds. The form is started only
        // after the sign-in reply arrives, hence the wait.
        idleUntil(() -> (form[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(BookingFormActivity.class.getName(), form[0].intent.getComponent().getClassName());
        assertEquals(30, form[0].intent.getIntExtra("key.TIME_INTERVAL", 0));
        assertEquals(2, store.getUser().getId());
        assertEquals(MEMBER_TOKEN, store.getUserToken());

        bookNow(GUEST_TOKEN);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.no_organizations_message), shadowOf(dialog).getMessage().toString());
        assertEquals(GUEST_TOKEN, store.getUserToken());
        // The guest token is stored, but it leads to the no-organizations dialog instead of a
        // form.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // Cleared so the next started activity read below is the browser opened by the dialog's
        // button.
        shadowOf(main).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://booking.example/auth-login", browser.getDataString());
    }

    /** The form as the main screen opens it after sign-in (30 minutes, for result). */
    private IntentForResult openForm() {
        PreferenceStore store = storeRoom(1);
        store.saveUser(new User(2, "sara", "Sara Ahmadi", null));
        store.saveUserToken(MEMBER_TOKEN);
        mainScreen().showAuthPrompt(30);
        // These calls skip the button and the sign-in page because a user and token are already
        // stored.
        main.openBookingForm();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Searches in the invites dialog and picks the one user found. */
    private static void invite(BookingFormActivity form, String name) {
        form.findViewById(R.id.invites_lbl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = dialog.findViewById(R.id.recyclerView);
        long typed = System.currentTimeMillis();
        ((EditText) dialog.findViewById(R.id.search_txt)).setText(name);
        idleUntil(() -> rows.getChildCount() > 0);
        // The results may appear no sooner than 1000 ms after typing.
        assertTrue(System.currentTimeMillis() - typed >= 1000);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theFormBooksTheRoomAndTheMainScreenShowsItBusy() {
        // No live updates: the form's result alone must turn the room busy.
        pusher.stopServer();
        IntentForResult request = openForm();
        BookingFormActivity form = Robolectric.buildActivity(BookingFormActivity.class, request.intent).setup().get();
        Spinner categories = form.findViewById(R.id.spn_categories);
        // Three entries in the spinner mean the category list has loaded.
        idleUntil(() -> categories.getCount() == 3);

        invite(form, "Omid");
        invite(form, "Sara");
        ViewGroup chips = form.findViewById(R.id.invites_chips_input);
        assertEquals("sara", ((TextView) ((ViewGroup) chips.getChildAt(1)).getChildAt(0)).getText().toString());
        ((ViewGroup) chips.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(1, form.selectedChips.size());

        shadowOf(form).clickMenuItem(R.id.action_done);
        // Submitting with an empty reservation name sets the required-field error on that input
        // and does not show the loading layout.
        assertEquals(form.getString(R.string.required_field), form.reservationNameInput.getError().toString());
        assertNotEquals(View.VISIBLE, form.loadingLayout.getVisibility());

        form.reservationNameInput.setText("Standup");
        shadowOf(form).clickMenuItem(R.id.action_done);
        idleUntil(form::isFinishing);
        // 69 is the result code the form returns on success, and END_AT_TIME matches the end the
        // server stored for the event.
        assertEquals(69, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        String end = result.getStringExtra("key.END_AT_TIME");
        Event event = new PreferenceStore(form).getLastEvent();
        assertEquals("Standup", event.getTitle());
        assertEquals(end, server.endedAtOf(event.getId()));
        assertEquals(1, event.getGuests().size());
        assertEquals(3, event.getGuests().get(0).getId());

        TextView status = main.findViewById(R.id.room_status_message_txt);
        // The status does not show the new title before the result is delivered. The change below
        // therefore comes from the result alone, with the Pusher server stopped.
        assertNotEquals("Standup", status.getText().toString());
        shadowOf(main).receiveResult(request.intent, 69, result);
        assertEquals("Standup", status.getText().toString());
        // The until text uses characters 11 to 15 of END_AT_TIME, the HH:mm part.
        assertEquals(main.getString(R.string.until_info, "", end.substring(11, 16)),
                ((TextView) main.findViewById(R.id.until_info)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cancel_extend_lyt).getVisibility());
        assertTrue(main.roomTimer != null);
    }

    @Test
    public void aRefusedAdminTokenLeavesTheMainScreenAndTheFormUsable() {
        IntentForResult request = openForm();
        // Replaced after the screen has loaded, so the main screen's later requests made with the
        // admin token are refused.
        new PreferenceStore(main).saveAdminToken("expired");
        bookNow(MEMBER_TOKEN);
        idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Unauthenticated.", toastText());
        // The refusal shows the server's message as a toast and hides the loading layout.
        assertEquals(View.GONE, main.loadingLayout.getVisibility());

        BookingFormActivity form = Robolectric.buildActivity(BookingFormActivity.class, request.intent).setup().get();
        // Opening the form raises a second toast before anything is submitted.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        form.reservationNameInput.setText("Standup");
        shadowOf(form).clickMenuItem(R.id.action_done);
        idleUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("The given data was invalid.", toastText());
        assertEquals(View.GONE, form.loadingLayout.getVisibility());
        // A failed submit shows the server's validation message, hides the loading layout and
        // keeps the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void closingTheFormWithoutSavingLeavesTheMainScreenAsItWas() {
        IntentForResult request = openForm();
        BookingFormActivity form = Robolectric.buildActivity(BookingFormActivity.class, request.intent).setup().get();
        shadowOf(form).clickMenuItem(android.R.id.home);
        assertTrue(form.isFinishing());
        TextView status = main.findViewById(R.id.room_status_message_txt);
        String before = status.getText().toString();
        // Whatever result the form set when it closed through home, delivering it must leave the
        // status text unchanged.
        shadowOf(main).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals(before, status.getText().toString());
        main.findViewById(R.id.button_30_min).performClick();
        // The 30-minute button still opens the auth layout afterwards, so the screen keeps
        // working.
        assertEquals(View.VISIBLE, main.findViewById(R.id.auth_lyt).getVisibility());
    }
}
