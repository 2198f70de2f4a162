/*
 * Parses successful response text into rooms with ResponseParser.parseRooms before calling the
 * listener's onReceive; on failure both error strings go straight to its error method.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.Room;

final class RoomListCallbackAdapter implements ResultCallback {
    final Room.RoomInterface.ListOfRoom callback;

    RoomListCallbackAdapter(Room.RoomInterface.ListOfRoom callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseData) {
        callback.onReceive(ResponseParser.parseRooms(responseData));
    }

    @Override
    public void onFailure(String errorMessage, String errorData) {
        callback.error(errorMessage, errorData);
    }
}
