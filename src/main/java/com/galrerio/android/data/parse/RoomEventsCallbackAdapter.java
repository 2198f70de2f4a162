/*
 * Delivers the events of a room: successful text is parsed by ResponseParser.parseEvents and
 * handed to the listener's onReceived, while errors forward both strings in their original order.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.Event;

final class RoomEventsCallbackAdapter implements ResultCallback {

    final Event.EventInterface.ListOfEvents callback;

    RoomEventsCallbackAdapter(Event.EventInterface.ListOfEvents callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        callback.onReceived(ResponseParser.parseEvents(content));
    }

    @Override
    public void onFailure(String errorMessage, String errorData) {
        callback.error(errorMessage, errorData);
    }
}
