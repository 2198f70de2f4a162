/*
 * Turns server response strings into model objects. Most methods read the response as a
 * JSONObject, take its "data" member (an array or an object, depending on the method), write that
 * member back to text and hand it to Gson with a class or a list type token. parseEvents instead
 * builds each Event field by field, and parseEvent deserialises its whole input with no "data"
 * wrapper. A JSONException from a missing or mistyped "data" is printed and turned into null
 * (false for hasData), while errors thrown by Gson are not caught and reach the caller.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.Category;
import com.galrerio.android.model.Event;
import com.galrerio.android.model.Room;
import com.galrerio.android.model.User;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods and no state, so each call builds its own Gson instance and calls can run in
 * any order.
 */
public class ResponseParser {

    /**
     * The whole array is deserialised but only the first element is kept: "data":[] gives null,
     * and "data":[a,b] gives the event built from a.
     */
    static Event parseFirstEvent(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            String jsonString = jsonArray.toString();

            Gson gson = new Gson();
            // The type from the token tells Gson the list's element type, which a plain List.class
            // cannot carry because of generic erasure; without it Gson would build generic maps
            // instead of events.
            List<Event> eventList = gson.fromJson(jsonString,
                                           new EventListTypeToken().getType());
            if (eventList.size() > 0)
                return eventList.get(0);
            else return null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other methods this expects the bare event JSON, not a {"data":...} wrapper, and
     * has no try block, so malformed text throws Gson's unchecked JsonSyntaxException to the
     * caller.
     */
    public static Event parseEvent(String jsonString) {
        Gson gson = new Gson();
        Event event = gson.fromJson(jsonString, Event.class);
        return event;
    }

    /**
     * Same result as parseEvent, but unwraps an object-valued "data" first; an array-valued or
     * missing "data" makes getJSONObject throw, and the method returns null.
     */
    static Event parseEventObject(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String jsonString = dataObject.toString();

            Gson gson = new Gson();
            Event event = gson.fromJson(jsonString, Event.class);
            return event;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns every element of the "data" array as a category: an empty array gives an empty list,
     * while a missing or non-array "data" gives null.
     */
    static List<Category> parseCategories(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            String jsonString = jsonArray.toString();

            Gson gson = new Gson();
            List<Category> catList = gson.fromJson(jsonString,
                                            new CategoryListTypeToken()
                                                    .getType());
            return catList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True only when "data" is an array with at least one element; an empty array, a non-array
     * "data" or text that is not a JSON object all give false. Nothing is deserialised.
     */
    static boolean hasData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            return jsonArray.length() > 0;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fields missing from the "data" object keep their defaults in the returned User, so id reads
     * 0 and the strings read null.
     */
    static User parseUser(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String jsonString = dataObject.toString();
            Gson gson = new Gson();
            User user = gson.fromJson(jsonString, User.class);
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Built field by field rather than through Gson. A missing or mistyped key in any event or
     * guest throws, and the whole list is dropped in favour of null.
     */
    static List<Event> parseEvents(String response) {
        try {
            List<Event> events = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonEventObject = jsonArray.getJSONObject(i);

                Event event = new Event();
                event.setTitle(jsonEventObject.getString("title"));
                event.setId(jsonEventObject.getInt("id"));
                event.setNote(jsonEventObject.getString("note"));
                event.setStarted_at(jsonEventObject.getString("started_at"));
                event.setEnded_at(jsonEventObject.getString("ended_at"));
                // The response carries the category as a bare string, so it is passed as the
                // middle argument of a new Category, with 0 for the other two arguments.
                Category category =
                        new Category(0,
                                     jsonEventObject.getString("category"),
                                     0);
                event.setCategory(category);
                event.setServices(jsonEventObject.getString("services"));


                // Host id and label come from the nested "host" object, but the avatar is read
                // from the event's own "host_avatar" key; the host name is left null.
                JSONObject userObject = jsonEventObject.getJSONObject("host");
                User host = new User(userObject.getInt("id"),
                                     null,
                                     userObject.getString("label"),
                                     jsonEventObject.getString("host_avatar"));
                event.setHost(host);
                // "guests" must be present even when empty, or the whole list is lost. Each guest
                // entry wraps its user under a "user" key, and guests get neither name nor avatar.
                JSONArray guestArray = jsonEventObject.getJSONArray("guests");

                List<User> guests = new ArrayList<>();
                for (int j = 0; j < guestArray.length(); j++) {
                    JSONObject guestObject = guestArray.getJSONObject(j);
                    userObject = guestObject.getJSONObject("user");
                    User guest = new User(userObject.getInt("id"),
                                          null,
                                          userObject.getString("label"),
                                          null);
                    guests.add(guest);
                }

                event.setGuests(guests);
                events.add(event);
            }

            // Events keep the order of the "data" array; nothing here sorts them by start date.
            return events;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Same unwrap-then-Gson path as parseCategories: an empty array gives an empty list, and a bad
     * "data" gives null.
     */
    static List<User> parseUsers(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            String jsonString = jsonArray.toString();

            Gson gson = new Gson();

            List<User> userlist = gson.fromJson(jsonString,
                                         new UserListTypeToken().getType());
            return userlist;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    static Room parseRoom(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // Strip null-valued fields before deserializing
            String jsonString = dataObject.toString()
                    .replace(",\"lock_info\":null", "")
                    .replace(",\"price_hour\":null", "")
                    .replace(",\"price_day\":null", "")
                    .replace(",\"amenities\":null", "");
            // Only the exact compact text ,"key":null is matched, so a listed key that comes first
            // in the object, with no comma before it, stays in the text. Removed fields keep their
            // defaults: 0 for the prices, null for lock_info and amenities.
            Gson gson = new Gson();
            Room room = gson.fromJson(jsonString, Room.class);
            return room;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike parseRoom, null prices or lock_info are handed to Gson as they are.
     */
    static List<Room> parseRooms(String response) {

        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            List<Room> roomList =
                    gson.fromJson(jsonArray.toString(), new RoomListTypeToken()
                            .getType());
            return roomList;


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
