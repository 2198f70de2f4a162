/*
 * Gson type token preserving the generic type List<Room> for parsing.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.Room;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class RoomListTypeToken extends TypeToken<List<Room>> {
}
