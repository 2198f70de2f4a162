/*
 * Static entry points for the dashboard and admin endpoints: each public method builds a relative
 * path, picks a verb, and wraps the caller's typed listener in a matching ResultCallback adapter
 * before calling execute. execute creates a fresh HttpClient wrapped around a JsonCallbackAdapter,
 * so a reply flows from HttpClient through JsonCallbackAdapter and the per-endpoint adapter, then
 * ResponseParser, to the caller's listener. The class holds no fields, so nothing is shared
 * between calls; headers and request params are handed to the client as given.
 */
package com.galrerio.android.data.parse;

import android.content.Context;


import com.galrerio.android.net.HttpClient;

import com.galrerio.android.model.Category;
import com.galrerio.android.model.Event;
import com.galrerio.android.model.Room;
import com.galrerio.android.model.User;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class RemoteApi {

    public static void getRoomInfo(Context context, int id, HashMap<String, String> headers, Room.RoomInterface.RoomInfo onRoomInfo) {
        // The id becomes the last path segment, so id 42 gives dashboard/room/get/42; GET calls
        // here send no params.
        String path = "dashboard/room/get/" + id;
        execute(context, HttpMethod.GET, path, null, headers, new RoomInfoCallbackAdapter(onRoomInfo));
    }

    public static void extendEvent(Context context, RequestParams data, int eventId, HashMap<String, String> headers, Event.EventInterface.SingleEvent onExtendEvent) {
        // eventId sits between two segments, so eventId 7 posts to dashboard/event/7/extend, and
        // the reply is parsed as a single event object.
        String path = "dashboard/event/" + eventId + "/extend";
        execute(context, HttpMethod.POST, path, data, headers, new EventCallbackAdapter(onExtendEvent));
    }

    public static void setDevice(Context context, RequestParams data, HashMap<String, String> headers, StatusCallback onSetDevice) {
        String path = "dashboard/room/setDevice";
        // The listener gets true on any successful reply, whatever the body contains.
        execute(context, HttpMethod.POST, path, data, headers, new SetDeviceCallbackAdapter(onSetDevice));
    }

    public static void getRoomTodayEvents(Context context, RequestParams data, HashMap<String, String> headers, Event.EventInterface.ListOfEvents listOfEvents) {
        String path = "dashboard/event/roomTodayEvents";
        execute(context, HttpMethod.POST, path, data, headers, new RoomEventsCallbackAdapter(listOfEvents));
    }

    public static void addEventByUser(Context context, RequestParams data, HashMap<String, String> headers, Event.EventInterface.SingleEvent onNewEvent) {
        String path = "dashboard/event/addByUser";
        // AddEventCallbackAdapter keeps only the first event parsed from the reply.
        execute(context, HttpMethod.POST, path, data, headers, new AddEventCallbackAdapter(onNewEvent));
    }

    public static void getUserList(Context context, RequestParams data, HashMap<String, String> headers, User.UserInterface.ListOfUser callback) {
        String path = "dashboard/user/list";
        execute(context, HttpMethod.POST, path, data, headers, new UserListCallbackAdapter(callback));
    }

    private static void execute(Context context, HttpMethod method, String path, RequestParams data, HashMap<String, String> headers, ResultCallback callback) {
        // Each call gets its own HttpClient bound to this callback chain, so no client instance is
        // reused across requests.
        HttpClient httpClient = new HttpClient(context, new JsonCallbackAdapter(callback));
        if (method == HttpMethod.POST) {
            httpClient.post(path, data, headers);
        } else if (method == HttpMethod.DELETE) {
            httpClient.delete(path, data, headers);
        } else if (method == HttpMethod.PUT) {
            httpClient.put(path, data, headers);
        } else if (method == HttpMethod.GET) {
            httpClient.get(path, data, headers);
        } else {
            // Only reached if method is null, since the four branches above cover every HttpMethod
            // constant.
            httpClient.request(path, data, headers);
        }
    }

    public static void getAdminOrganizations(Context context, User user, HashMap<String, String> headers, StatusCallback callback) {
        // user must be non-null because its id is read for the last path segment; the adapter
        // reports only whether the reply has data.
        String path = "admin/getAdminOrganizations/" + user.getId();
        execute(context, HttpMethod.GET, path, null, headers, new AdminOrganizationsCallbackAdapter(callback));
    }

    public static void getCategoryList(Context context, HashMap<String, String> headers, Category.CategoryInterface.ListOfCategory callback) {
        String path = "dashboard/category/list";
        execute(context, HttpMethod.GET, path, null, headers, new CategoryListCallbackAdapter(callback));
    }

    public static void getRoomList(Context context, HashMap<String, String> headers, Room.RoomInterface.ListOfRoom callback) {
        String path = "dashboard/room/list";
        execute(context, HttpMethod.GET, path, null, headers, new RoomListCallbackAdapter(callback));
    }

    public static void getProfile(Context context, HashMap<String, String> headers, User.UserInterface.UserInfo onGetUser) {
        String path = "dashboard/profile";
        execute(context, HttpMethod.GET, path, null, headers, new UserInfoCallbackAdapter(onGetUser));
    }
}
