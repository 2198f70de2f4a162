/*
 * Handles the room list response for SelectRoomActivity. Both outcomes hide the progress bar. An
 * error shows the room selection layout again with a toast. A non-null list goes to populateRooms,
 * and a null list only shows an empty-list toast.
 */
package com.galrerio.android.views.activity;

import android.view.View;

import com.galrerio.android.R;
import com.galrerio.android.model.Room;
import com.galrerio.android.views.widget.ToastHelper;

import java.util.List;

class RoomListCallback implements Room.RoomInterface.ListOfRoom {
    final SelectRoomActivity activity;

    RoomListCallback(SelectRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String code, String message) {
        activity.progressBar.setVisibility(View.GONE);
        activity.selectRoomLayout.setVisibility(View.VISIBLE);
        ToastHelper.showErrorToast(activity, code, message);
    }

    @Override
    public void onReceive(List<Room> roomList) {
        activity.progressBar.setVisibility(View.GONE);
        if (roomList != null) {
            activity.populateRooms(roomList);
        } else {
            ToastHelper.showToast(activity, activity.getResources().getString(R.string.room_list_is_empty));
        }
    }
}
