/*
 * Tests the room picker, which loads the rooms into a spinner after its login button and signIn
 * with a token. Picking a room registers the device's Android id for that room on the stub server,
 * stores the room and the admin token in PreferenceStore, starts MainActivity and finishes.
 * Failures of the room list request end as toasts while the picker stays visible.
 */
package com.galrerio.android.views.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;

import com.galrerio.android.AppTestBase;
import com.galrerio.android.R;
import com.galrerio.android.data.prefs.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SelectRoomTest extends AppTestBase {

    /**
     * Builds and sets up the picker, presses its login button and signs in with the given token,
     * then returns without waiting for the room list.
     */
    private static SelectRoomActivity signedIn(String token) {
        SelectRoomActivity activity = Robolectric.buildActivity(SelectRoomActivity.class).setup().get();
        activity.findViewById(R.id.login_btn).performClick();
        signIn(activity, token);
        return activity;
    }

    @Test
    public void theChosenRoomIsRegisteredForThisDeviceAndStored() {
        // A known Android id lets the test check what the server registered.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "tablet-7");
        SelectRoomActivity activity = signedIn(ADMIN_TOKEN);
        Spinner rooms = activity.findViewById(R.id.spn_rooms);
        // Three rooms in the spinner means that the list reply has been applied.
        idleUntil(() -> rooms.getCount() == 3);
        assertEquals(View.VISIBLE, activity.selectRoomLayout.getVisibility());
        // Index 1 is the room with id 2, as the later checks show.
        rooms.setSelection(1);
        activity.findViewById(R.id.set_device_btn).performClick();
        idleUntil(activity::isFinishing);

        assertEquals("tablet-7", server.registeredDevice(2));
        PreferenceStore store = new PreferenceStore(activity);
        assertEquals(2, store.getRoom().getId());
        assertEquals(ADMIN_TOKEN, store.getAdminToken());
        // After finishing, the picker hands over to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roomListFailuresAreToasted() {
        // The server refuses a token it doesn't know; its message is shown and the picker stays.
        SelectRoomActivity activity = signedIn("unknown-token");
        // The progress bar hiding marks the end of the failed request.
        idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals("Unauthenticated.", toastText());
        assertEquals(View.VISIBLE, activity.selectRoomLayout.getVisibility());

        // A reply whose "data" is no array (here the room/get reply, an object) gives a null list.
        System.setProperty("booking.api.url", server.apiBaseUrl() + "dashboard/room/get/1?path=");
        SelectRoomActivity other = signedIn(ADMIN_TOKEN);
        idleUntil(() -> other.progressBar.getVisibility() == View.GONE);
        // The null list is reported with the empty-list message.
        assertEquals(other.getString(R.string.room_list_is_empty), toastText());
    }
}
