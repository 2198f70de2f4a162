/*
 * Converts a raw success body into a single room via ResponseParser.parseRoom and passes it to the
 * room-info listener; the failure message and data are forwarded untouched.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.Room;

final class RoomInfoCallbackAdapter implements ResultCallback {

    final Room.RoomInterface.RoomInfo callback;

    RoomInfoCallbackAdapter(Room.RoomInterface.RoomInfo callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        callback.onReceive(ResponseParser.parseRoom(content));
    }

    @Override
    public void onFailure(String errorMessage, String errorData) {
        callback.error(errorMessage, errorData);
    }
}
