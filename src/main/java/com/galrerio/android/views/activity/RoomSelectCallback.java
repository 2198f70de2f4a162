/*
 * Handles the device registration response for the room chosen in SelectRoomActivity. onResult
 * saves the room and the token, then opens the main screen, for true and false alike. An error
 * hides the progress bar, shows the room selection again and shows a toast, so the user can press
 * set device again.
 */
package com.galrerio.android.views.activity;

import android.view.View;

import com.galrerio.android.data.parse.StatusCallback;
import com.galrerio.android.model.Room;
import com.galrerio.android.views.widget.ToastHelper;

class RoomSelectCallback implements StatusCallback {
    final SelectRoomActivity activity;
    final Room room;

    RoomSelectCallback(SelectRoomActivity activity, Room room) {
        this.activity = activity;
        this.room = room;
    }

    @Override
    public void onResult(boolean result) {
        activity.saveRoom(room);
        activity.openMainScreen();
    }

    @Override
    public void error(String message, String detail) {
        activity.progressBar.setVisibility(View.GONE);
        activity.selectRoomLayout.setVisibility(View.VISIBLE);
        ToastHelper.showErrorToast(activity, message, detail);
    }
}
