/*
 * Stores session data under fixed keys in one preferences file. The two tokens are stored as plain
 * strings, and user, room, last event and event list are stored as Gson JSON. Each save method
 * writes one key with apply, and the matching getter reads that key back. A getter returns null,
 * or an empty list for the event list, until the matching save has run. Each save and getter pair
 * shares only its key string, which must match exactly on both sides.
 */
package com.galrerio.android.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.galrerio.android.model.Event;
import com.galrerio.android.model.Room;
import com.galrerio.android.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tokens, user, room, last event and event list in one private preferences file. Each
 * object is stored as the JSON that Gson.toJson produces and read back with Gson.fromJson.
 */
public class PreferenceStore {

    /**
     * Opened once in the constructor; every method reads or writes through this one object.
     */
    private SharedPreferences prefs;

    public PreferenceStore(Context context) {
        // MODE_PRIVATE limits the file to this app. getSharedPreferences returns the same object
        // for the same name, so separate PreferenceStore instances see each other's writes.
        prefs = context.getSharedPreferences(
                "GETATLANT-PRIVATE-INFO",
                Context.MODE_PRIVATE);
    }

    public String getAdminToken() {
        return prefs.getString("ADMIN_TOKEN", null);
    }

    /**
     * Saving null clears LAST_EVENT, because putString with a null value removes the key;
     * getLastEvent then returns null.
     */
    public void saveLastEvent(Event event) {
        if (event == null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("LAST_EVENT", null);
            editor.apply();
        } else {
            Gson parser = new Gson();
            String eventJson = parser.toJson(event);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("LAST_EVENT", eventJson);
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read straight after the save already sees the new value.
            editor.apply();

        }

    }

    public void saveRoom(Room room) {
        Gson parser = new Gson();
        String roomJson = parser.toJson(room);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ROOM", roomJson);
        editor.apply();
    }

    public void saveUser(User user) {
        Gson parser = new Gson();
        String userJson = parser.toJson(user);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("USER", userJson);
        editor.apply();

    }

    public void saveAdminToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ADMIN_TOKEN", token);
        editor.apply();
    }

    /**
     * The stored list is replaced whole on each call; nothing is appended or merged.
     */
    public void saveEventList(List<Event> eventList) {
        Gson parser = new Gson();
        String jsonEventList = parser.toJson(eventList);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EVENT_LIST", jsonEventList);
        editor.apply();

    }


    /**
     * The token's type is List<Event>, so Gson builds Event elements rather than generic maps.
     * With nothing saved, this returns a new empty list instead of null.
     */
    public List<Event> getEventList() {
        Gson parser = new Gson();
        String jsonEventList = prefs.getString("EVENT_LIST", null);
        if (jsonEventList != null)
            return parser.fromJson(jsonEventList,
                            new EventListTypeToken(this).getType());
        return new ArrayList<>();
    }

    public void saveUserToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("USER_TOKEN", token);
        editor.apply();
    }

    public Event getLastEvent() {
        String eventJson = prefs.getString("LAST_EVENT", null);
        if (eventJson != null) {
            Gson parser = new Gson();
            return parser.fromJson(eventJson, Event.class);
        } else {
            return null;
        }

    }

    public Room getRoom() {
        String roomJson = prefs.getString("ROOM", null);
        if (roomJson != null) {
            Gson parser = new Gson();
            return parser.fromJson(roomJson, Room.class);
        } else {
            return null;
        }

    }

    public User getUser() {
        String userJson = prefs.getString("USER", null);
        if (userJson != null) {
            Gson parser = new Gson();
            return parser.fromJson(userJson, User.class);
        } else {
            return null;
        }

    }

    public String getUserToken() {

        return prefs.getString("USER_TOKEN", null);
    }
}
