package com.galrerio.android.data.parse;

import com.galrerio.android.model.Room;

import java.util.List;

/**
 * Subclassing keeps the argument List<Room> in the class signature, where reflection can read it
 * despite erasure.
 */
final class RoomListTypeToken extends c.c.c.b.a_2<List<Room>> {
}
