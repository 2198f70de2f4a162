package com.galrerio.android.data.parse;

import com.galrerio.android.model.Event;

final class EventCallbackAdapter implements ResultCallback {

    final Event.EventInterface.onecEvent event;

    EventCallbackAdapter(Event.EventInterface.onecEvent event) {
        this.event = event;
    }

    @Override
    public void onSuccess(String responseData) {
        // Parses the reply as one event object, while failures pass both strings through
        // unchanged.
        event.onReceive(ResponseParser.parseEventObject(responseData));
    }

    @Override
    public void onFailure(String errorMessage, String errorData) {
        event.error(errorMessage, errorData);
    }
}
