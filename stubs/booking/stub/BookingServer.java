// Stands in for the booking server the app talks to: its REST API under /api/ (every path RemoteApi
// calls) and the images that rooms and organizations name. Runs in memory on 127.0.0.1, seeded
// from /booking/stub/seed.json, and announces booking changes on the Pusher stand-in.
package booking.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Seed users and their Bearer tokens:
 * <pre>
 *   1 "Front Desk"   admin-token-1    signs the device in; organizations [1]
 *   2 "Sara Ahmadi"  member-token-2   organizations [1, 2]
 *   3 "Omid Karimi"  guest-token-3    no organizations
 * </pre>
 * Rooms: 1 Aurora (five map images, no lock), 2 Boreal (one map image, no lock), 3 Cobalt (five
 * map images, lock 5 until 2099). Categories 1 Meeting, 2 Interview, 3 Workshop. Seed events (none
 * by default) are {id, room_id, title, note, services, category_id, host_id, guest_ids,
 * started_at, ended_at}; tests add events relative to now with addEvent. Times are
 * "yyyy-MM-dd HH:mm:ss", local time.
 */
public class BookingServer {

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final Pattern ROOM_GET = Pattern.compile("dashboard/room/get/(\\d+)");
    private static final Pattern EVENT_EXTEND = Pattern.compile("dashboard/event/(\\d+)/extend");
    private static final Pattern ADMIN_ORGANIZATIONS = Pattern.compile("admin/getAdminOrganizations/(\\d+)");

    // Nulls are written, so a room without a lock answers "lock_info":null.
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final PusherServer pusher;
    private final JsonArray users;
    private final JsonArray organizations;
    private final JsonArray categories;
    private final JsonArray rooms;
    private final JsonArray events;
    private final Map<Integer, String> devices = new HashMap<>();
    private final List<String> images = new ArrayList<>();
    private int nextEventId;

    private BookingServer(HttpServer server, PusherServer pusher) {
        this.server = server;
        this.pusher = pusher;
        JsonObject seed;
        try (InputStream in = BookingServer.class.getResourceAsStream("/booking/stub/seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        absoluteImages(seed, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        users = seed.getAsJsonArray("users");
        organizations = seed.getAsJsonArray("organizations");
        categories = seed.getAsJsonArray("categories");
        rooms = seed.getAsJsonArray("rooms");
        events = seed.getAsJsonArray("events");
        for (JsonElement room : rooms) {
            JsonObject building = room.getAsJsonObject().getAsJsonObject("building");
            building.add("organization", find(organizations, building.get("organization_id").getAsInt()));
        }
        for (JsonElement event : events) {
            nextEventId = Math.max(nextEventId, event.getAsJsonObject().get("id").getAsInt());
        }
    }

    /**
     * Starts on a free port. With a null pusher nothing is published.
     */
    public static BookingServer start(PusherServer pusher) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            BookingServer booking = new BookingServer(http, pusher);
            http.createContext("/", booking::handle);
            http.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "booking-stub");
                thread.setDaemon(true);
                return thread;
            }));
            http.start();
            return booking;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String apiBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String tokenOf(int userId) {
        JsonObject user = find(users, userId);
        return user == null ? null : user.get("token").getAsString();
    }

    /**
     * The uuid last sent to setDevice for the room, or null.
     */
    public synchronized String registeredDevice(int roomId) {
        return devices.get(roomId);
    }

    /**
     * Stores a booking in the first category with no guests, publishes it as addBooking and
     * returns its id.
     */
    public synchronized int addEvent(int roomId, int hostUserId, String title, String startedAt, String endedAt) {
        int categoryId = categories.get(0).getAsJsonObject().get("id").getAsInt();
        return createEvent(roomId, hostUserId, title, "", "", categoryId, startedAt, endedAt, new JsonArray()).get("id").getAsInt();
    }

    /**
     * The stored end of the event, or null when there is no such event.
     */
    public synchronized String endedAtOf(int eventId) {
        JsonObject event = find(events, eventId);
        return event == null ? null : event.get("ended_at").getAsString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            if (path.startsWith("/images/") && exchange.getRequestMethod().equals("GET")) {
                serveImage(exchange, path.substring(1));
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
            Map<String, String> params = params(exchange);
            reply.add("data", answer(exchange.getRequestMethod(), path, token, params));
        } catch (Failure failure) {
            status = failure.status;
            reply.addProperty("message", failure.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply.addProperty("message", "Server Error");
        }
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JsonElement answer(String method, String path, String token, Map<String, String> params) {
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        String route = path.startsWith("/api/") ? path.substring(5) : "";
        Matcher matcher;
        if (get && route.equals("dashboard/room/list")) {
            signedIn(token);
            return rooms;
        } else if (get && (matcher = ROOM_GET.matcher(route)).matches()) {
            signedIn(token);
            return existing(rooms, Integer.parseInt(matcher.group(1)));
        } else if (post && route.equals("dashboard/room/setDevice")) {
            signedIn(token);
            int roomId = existing(rooms, number(params, "room_id")).get("id").getAsInt();
            devices.put(roomId, required(params, "uuid"));
            return new JsonPrimitive(true);
        } else if (post && route.equals("dashboard/event/roomTodayEvents")) {
            signedIn(token);
            return todayEvents(existing(rooms, number(params, "room_id")).get("id").getAsInt());
        } else if (post && route.equals("dashboard/event/addByUser")) {
            JsonObject user = signedIn(token);
            int host = params.containsKey("host") ? number(params, "host") : user.get("id").getAsInt();
            JsonObject event = createEvent(number(params, "room_id"), host, required(params, "title"),
                    params.getOrDefault("note", ""), params.getOrDefault("services", ""),
                    number(params, "category_id"), required(params, "started_at"), required(params, "ended_at"),
                    guestIds(params.getOrDefault("guests", "[]")));
            JsonArray data = new JsonArray();
            data.add(mapped(event));
            return data;
        } else if (post && (matcher = EVENT_EXTEND.matcher(route)).matches()) {
            JsonObject user = signedIn(token);
            JsonObject event = existing(events, Integer.parseInt(matcher.group(1)));
            if (event.get("host_id").getAsInt() != user.get("id").getAsInt()) {
                throw new Failure(401, "Unauthenticated.");
            }
            event.addProperty("ended_at", time(params, "ended_at"));
            publish("updateBooking", event);
            return mapped(event);
        } else if (post && route.equals("dashboard/user/list")) {
            signedIn(token);
            String name = params.getOrDefault("name", "").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement user : users) {
                if (user.getAsJsonObject().get("label").getAsString().toLowerCase(Locale.ROOT).contains(name)) {
                    found.add(person(user.getAsJsonObject()));
                }
            }
            return found;
        } else if (get && route.equals("dashboard/category/list")) {
            signedIn(token);
            return categories;
        } else if (get && route.equals("dashboard/profile")) {
            return person(signedIn(token));
        } else if (get && (matcher = ADMIN_ORGANIZATIONS.matcher(route)).matches()) {
            signedIn(token);
            JsonArray found = new JsonArray();
            JsonObject user = find(users, Integer.parseInt(matcher.group(1)));
            if (user != null) {
                for (JsonElement id : user.getAsJsonArray("organization_ids")) {
                    found.add(find(organizations, id.getAsInt()));
                }
            }
            return found;
        }
        throw new Failure(404, "Not found.");
    }

    private JsonObject createEvent(int roomId, int hostId, String title, String note, String services,
                                   int categoryId, String startedAt, String endedAt, JsonArray guestIds) {
        existing(rooms, roomId);
        valid(find(users, hostId) != null && find(categories, categoryId) != null);
        for (JsonElement guest : guestIds) {
            valid(find(users, guest.getAsInt()) != null);
        }
        JsonObject event = new JsonObject();
        event.addProperty("id", ++nextEventId);
        event.addProperty("room_id", roomId);
        event.addProperty("title", title);
        event.addProperty("note", note);
        event.addProperty("services", services);
        event.addProperty("category_id", categoryId);
        event.addProperty("host_id", hostId);
        event.add("guest_ids", guestIds);
        event.addProperty("started_at", checkedTime(startedAt));
        event.addProperty("ended_at", checkedTime(endedAt));
        events.add(event);
        publish("addBooking", event);
        return event;
    }

    /**
     * The shape ResponseParser.parseEvents reads: category as its title, host with id and label,
     * the host's avatar beside it, and each guest wrapped under "user".
     */
    private JsonArray todayEvents(int roomId) {
        String today = LocalDate.now().toString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject();
            // today's events: those that start or end today, or run through it
            if (event.get("room_id").getAsInt() == roomId && event.get("started_at").getAsString().compareTo(today + " 24") < 0
                    && event.get("ended_at").getAsString().compareTo(today) >= 0) {
                found.add(event);
            }
        }
        found.sort(Comparator.comparing(event -> event.get("started_at").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject event : found) {
            JsonObject item = copy(event, "id", "title", "note", "started_at", "ended_at", "services");
            JsonObject category = find(categories, event.get("category_id").getAsInt());
            item.addProperty("category", category == null ? "" : category.get("title").getAsString());
            JsonObject host = find(users, event.get("host_id").getAsInt());
            item.add("host", copy(host, "id", "label"));
            item.addProperty("host_avatar", host.get("avatar").getAsString());
            JsonArray guests = new JsonArray();
            for (JsonElement id : event.getAsJsonArray("guest_ids")) {
                JsonObject guest = new JsonObject();
                guest.add("user", copy(find(users, id.getAsInt()), "id", "label"));
                guests.add(guest);
            }
            item.add("guests", guests);
            list.add(item);
        }
        return list;
    }

    /**
     * The shape of the app's Event model, as Gson maps it.
     */
    private JsonObject mapped(JsonObject event) {
        JsonObject item = copy(event, "id", "title", "note", "services", "started_at", "ended_at");
        JsonObject category = find(categories, event.get("category_id").getAsInt());
        item.add("category", category == null ? JsonNull.INSTANCE : category);
        item.add("host", person(find(users, event.get("host_id").getAsInt())));
        JsonArray guests = new JsonArray();
        for (JsonElement id : event.getAsJsonArray("guest_ids")) {
            guests.add(person(find(users, id.getAsInt())));
        }
        item.add("guests", guests);
        return item;
    }

    private void publish(String eventName, JsonObject event) {
        if (pusher == null) return;
        JsonObject payload = mapped(event);
        payload.addProperty("room_id", event.get("room_id").getAsInt());
        pusher.publish("booking", eventName, gson.toJson(payload));
    }

    private JsonObject signedIn(String token) {
        for (JsonElement user : users) {
            if (token != null && user.getAsJsonObject().get("token").getAsString().equals(token)) {
                return user.getAsJsonObject();
            }
        }
        throw new Failure(401, "Unauthenticated.");
    }

    private static JsonObject person(JsonObject user) {
        return copy(user, "id", "name", "label", "avatar");
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    private static JsonObject find(JsonArray list, int id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject existing(JsonArray list, int id) {
        JsonObject found = find(list, id);
        if (found == null) throw new Failure(404, "Not found.");
        return found;
    }

    private static void valid(boolean condition) {
        if (!condition) throw new Failure(422, "The given data was invalid.");
    }

    private static String required(Map<String, String> params, String key) {
        String value = params.get(key);
        valid(value != null && !value.isEmpty());
        return value;
    }

    private static int number(Map<String, String> params, String key) {
        try {
            return Integer.parseInt(required(params, key).trim());
        } catch (NumberFormatException e) {
            throw new Failure(422, "The given data was invalid.");
        }
    }

    private static String time(Map<String, String> params, String key) {
        return checkedTime(required(params, key));
    }

    private static String checkedTime(String value) {
        try {
            LocalDateTime.parse(value, TIME);
            return value;
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Failure(422, "The given data was invalid.");
        }
    }

    /**
     * "guests" is JSON text such as [{"id":3}]; bare ids are taken too.
     */
    private JsonArray guestIds(String text) {
        JsonArray ids = new JsonArray();
        try {
            for (JsonElement guest : gson.fromJson(text, JsonArray.class)) {
                ids.add(guest.isJsonObject() ? guest.getAsJsonObject().get("id").getAsInt() : guest.getAsInt());
            }
        } catch (RuntimeException e) {
            throw new Failure(422, "The given data was invalid.");
        }
        return ids;
    }

    /**
     * Query string and form body together; loopj sends every value as text.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String text : new String[]{query, body}) {
            if (text == null || text.isEmpty()) continue;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /**
     * Makes every relative "image_url" and "avatar" absolute on this server, remembering each
     * relative path so that it can be served.
     */
    private void absoluteImages(JsonElement element, String base) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) absoluteImages(item, base);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
                JsonElement value = member.getValue();
                boolean image = member.getKey().equals("image_url") || member.getKey().equals("avatar");
                if (image && value.isJsonPrimitive() && !value.getAsString().startsWith("http")) {
                    images.add(value.getAsString());
                    member.setValue(new JsonPrimitive(base + value.getAsString()));
                } else {
                    absoluteImages(value, base);
                }
            }
        }
    }

    /**
     * A solid PNG whose hue follows the image's place in the seed, so each image has its own colour.
     */
    private void serveImage(HttpExchange exchange, String name) throws IOException {
        int index = images.indexOf(name);
        if (index < 0) throw new Failure(404, "Not found.");
        int rgb = java.awt.Color.HSBtoRGB(index * 0.618034f % 1f, 0.55f, 0.9f);
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
