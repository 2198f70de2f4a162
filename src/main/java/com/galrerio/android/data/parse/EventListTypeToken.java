/*
 * Gson type token that keeps the generic type List<Event> at runtime.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.Event;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class EventListTypeToken extends TypeToken<List<Event>> {
}
