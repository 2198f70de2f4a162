/*
 * Handles the room info response. Both outcomes hide the loading overlay. On success it saves the
 * room in roomStore, then calls bindRoomInfo and updateStatusFromEvent in that order. On error it
 * shows a toast.
 */
package com.galrerio.android.views.activity;

import android.view.View;

import com.galrerio.android.model.Room;
import com.galrerio.android.views.widget.ToastHelper;

class MainRoomInfoCallback implements Room.RoomInterface.RoomInfo {
    final MainActivity activity;

    MainRoomInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String body, String detail) {
        activity.loadingLayout.setVisibility(View.GONE);
        ToastHelper.showErrorToast(activity, body, detail);
    }

    @Override
    public void onReceive(Room room) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.roomStore.saveRoom(room);
        activity.bindRoomInfo();
        activity.updateStatusFromEvent();
    }
}
