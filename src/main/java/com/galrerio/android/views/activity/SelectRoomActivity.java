/*
 * Sets up this device for a room. The login button opens ActivityWebView for a result, and the
 * access token it returns is kept and used to load the room list into a spinner. The set-device
 * button registers this device's serial against the selected room. RoomSelectCallback then stores
 * the room and token and replaces this screen with MainActivity. The progress bar and room layout
 * switch visibility while each request runs, and the callbacks switch them back.
 */
package com.galrerio.android.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;

import com.app.common.util.AppUtils;

import com.galrerio.android.R;
import com.galrerio.android.data.ActivityWebView;
import com.galrerio.android.data.parse.RemoteApi;
import com.galrerio.android.data.prefs.PreferenceStore;
import com.galrerio.android.model.Room;
import com.galrerio.android.views.base.BaseActivity;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class SelectRoomActivity extends BaseActivity {
    /**
     * Null until login returns a result. registerDevice sends nothing while it is null.
     */
    private String accessToken;
    private AppCompatSpinner roomSpinner;
    private Button loginButton;
    private Button setDeviceButton;
    private LinearLayout loginLayout;
    /**
     * Package-visible so RoomListCallback and RoomSelectCallback can show it again after a
     * request.
     */
    LinearLayout selectRoomLayout;

    ProgressBar progressBar;

    /**
     * Stores the room together with the token from login, which BookingFormActivity later reads
     * back as the admin token.
     */
    void saveRoom(Room room) {
        PreferenceStore prefs = new PreferenceStore(SelectRoomActivity.this);
        prefs.saveRoom(room);
        prefs.saveAdminToken(accessToken);
    }

    /**
     * An empty list gives a spinner with no selected item, so registerDevice then finds no room
     * and sends nothing.
     */
    void populateRooms(List<Room> roomList) {
        selectRoomLayout.setVisibility(View.VISIBLE);
        ArrayAdapter<Room> adapter = new ArrayAdapter<>(SelectRoomActivity.this, R.layout.simple_spinner_item, roomList);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        roomSpinner.setAdapter(adapter);
        roomSpinner.setSelection(0);
    }

    private void loadRooms(String accessToken) {
        // Kept for registerDevice and saveRoom, which both need this token.
        this.accessToken = accessToken;
        progressBar.setVisibility(View.VISIBLE);
        RemoteApi.getRoomList(SelectRoomActivity.this, buildAuthHeaders(accessToken), new RoomListCallback(SelectRoomActivity.this));
    }

    private void bindViews() {
        loginLayout = findViewById(R.id.login_layout);
        selectRoomLayout = findViewById(R.id.select_room_layout);
        loginButton = findViewById(R.id.login_btn);
        progressBar = findViewById(R.id.progress_bar);
        roomSpinner = findViewById(R.id.spn_rooms);
        setDeviceButton = findViewById(R.id.set_device_btn);
    }

    private void setupListeners() {
        loginButton.setOnClickListener(v -> {
            Intent intent = new Intent(SelectRoomActivity.this, ActivityWebView.class);
            // Request code 77. onActivityResult goes on only when the result code is 77, so the
            // login screen has to finish with that result code.
            intent.putExtra("key.EXTRA_OBJC", "https://booking.example/login/graph?device=android");
            intent.putExtra("key.EXTRA_FROM_NOTIF", false);
            startActivityForResult(intent, 77);
        });

        setDeviceButton.setOnClickListener(v -> registerDevice());
    }

    private void registerDevice() {
        // The serial comes from AppUtils.getDeviceInfo and is sent as the uuid parameter.
        String serial = AppUtils.getDeviceInfo(SelectRoomActivity.this).serial;

        Room room = (Room) roomSpinner.getSelectedItem();
        if (room != null && accessToken != null) {
            RequestParams params = new RequestParams();
            params.put("room_id", room.getId());
            params.put("uuid", serial);

            // The room layout is hidden and progress shown while registering. RoomSelectCallback
            // shows the layout again on error.
            selectRoomLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            RemoteApi.setDevice(SelectRoomActivity.this, params, buildAuthHeaders(accessToken), new RoomSelectCallback(SelectRoomActivity.this, room));
        }
    }

    /**
     * Finishing here means pressing back in MainActivity does not return to room selection.
     */
    public void openMainScreen() {
        Intent intent = new Intent(SelectRoomActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    // region lifecycle
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 77) {
            loginLayout.setVisibility(View.GONE);
            // The login result has to carry an intent with the accessToken extra. That value
            // becomes the token for the room list, the device registration and the saved admin
            // token.
            String accessToken = data.getStringExtra("accessToken");
            loadRooms(accessToken);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_room);
        View parentLayout = findViewById(R.id.parent_layout);
        AppUtils.hideKeyboard(parentLayout);
        // bindViews must run before setupListeners, which attaches listeners to the buttons it
        // finds.
        bindViews();
        setupListeners();
    }
    // endregion
}
