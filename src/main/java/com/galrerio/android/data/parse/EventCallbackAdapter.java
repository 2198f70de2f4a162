/*
 * Feeds a single-event listener from a ResultCallback: success text is parsed as one event object
 * by ResponseParser.parseEventObject, unlike the first-event parsing of the add-event adapter, and
 * failures pass through unchanged.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.Event;

final class EventCallbackAdapter implements ResultCallback {

    final Event.EventInterface.SingleEvent callback;

    EventCallbackAdapter(Event.EventInterface.SingleEvent callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseData) {
        callback.onReceive(ResponseParser.parseEventObject(responseData));
    }

    @Override
    public void onFailure(String errorMessage, String errorData) {
        callback.error(errorMessage, errorData);
    }
}
