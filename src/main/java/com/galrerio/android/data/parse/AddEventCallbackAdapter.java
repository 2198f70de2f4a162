/*
 * Adapts a raw ResultCallback to a single-event listener: success text goes through
 * ResponseParser.parseFirstEvent, so only the first event in the reply is delivered, while
 * failures pass both strings through unchanged.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.Event;

final class AddEventCallbackAdapter implements ResultCallback {
    final Event.EventInterface.SingleEvent callback;

    AddEventCallbackAdapter(Event.EventInterface.SingleEvent callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseData) {
        callback.onReceive(ResponseParser.parseFirstEvent(responseData));
    }

    @Override
    public void onFailure(String errorMessage, String errorData) {
        callback.error(errorMessage, errorData);
    }
}
