package com.galrerio.android.data.prefs;

import com.galrerio.android.model.Event;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Type token for the stored list of events.
class EventListTypeToken extends TypeToken<List<Event>> {
    /**
     * Set once by the constructor; getEventList passes the calling store.
     */
    final PreferenceStore store;

    EventListTypeToken(PreferenceStore store) {
        this.store = store;
    }
}
