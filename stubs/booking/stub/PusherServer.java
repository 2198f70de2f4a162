// Stands in for the Pusher service: a WebSocket server on 127.0.0.1 speaking the part of the Pusher
// protocol (version 5) that pusher-java-client uses to connect, subscribe to public channels and
// receive events.
package booking.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Connect a client with setCluster(...) first, then setHost(host()), setWsPort(port()) and
 * setEncrypted(false). Every message's "data" goes out as a JSON string, as the client expects.
 */
public class PusherServer extends WebSocketServer {

    private static final String HOST = "127.0.0.1";

    private final Gson gson = new Gson();
    private final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private final AtomicInteger socketIds = new AtomicInteger();

    private PusherServer() {
        super(new InetSocketAddress(HOST, 0));
    }

    /**
     * The fork has no onStart(), so this waits (up to 10 seconds) until the port is bound.
     */
    public static PusherServer startLocal() {
        PusherServer server = new PusherServer();
        server.start();
        long deadline = System.currentTimeMillis() + 10000;
        while (server.getPort() <= 0) {
            if (System.currentTimeMillis() > deadline) {
                server.stopServer();
                throw new IllegalStateException("Pusher stand-in did not bind");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public String host() {
        return HOST;
    }

    public int port() {
        return getPort();
    }

    /**
     * Sends the event to every connection subscribed to the channel. payloadJson is sent as the
     * data string unchanged, so plain text such as a lock id works too.
     */
    public void publish(String channel, String event, String payloadJson) {
        String message = message(event, channel, payloadJson);
        for (Map.Entry<WebSocket, Set<String>> entry : subscriptions.entrySet()) {
            if (entry.getValue().contains(channel) && entry.getKey().isOpen()) {
                entry.getKey().send(message);
            }
        }
    }

    public int subscriberCount(String channel) {
        int count = 0;
        for (Set<String> channels : subscriptions.values()) {
            if (channels.contains(channel)) count++;
        }
        return count;
    }

    public void stopServer() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        subscriptions.clear();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/app/")) {
            // Pusher's close code for an unknown application; the client does not reconnect.
            conn.close(4001, "App key not found");
            return;
        }
        subscriptions.put(conn, ConcurrentHashMap.newKeySet());
        JsonObject data = new JsonObject();
        int id = socketIds.incrementAndGet();
        data.addProperty("socket_id", id + "." + id);
        data.addProperty("activity_timeout", 120);
        conn.send(message("pusher:connection_established", null, data.toString()));
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject message = gson.fromJson(text, JsonObject.class);
        String event = message.has("event") ? message.get("event").getAsString() : "";
        Set<String> channels = subscriptions.get(conn);
        if (channels == null) return;
        if (event.equals("pusher:ping")) {
            conn.send(message("pusher:pong", null, "{}"));
        } else if (event.equals("pusher:subscribe")) {
            String channel = channelOf(message.get("data"));
            channels.add(channel);
            conn.send(message("pusher_internal:subscription_succeeded", channel, "{}"));
        } else if (event.equals("pusher:unsubscribe")) {
            channels.remove(channelOf(message.get("data")));
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        subscriptions.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    /**
     * The client sends "data" as an object; a string holding the object is read too.
     */
    private String channelOf(JsonElement data) {
        JsonObject object = data.isJsonObject() ? data.getAsJsonObject() : gson.fromJson(data.getAsString(), JsonObject.class);
        return object.get("channel").getAsString();
    }

    private static String message(String event, String channel, String data) {
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        if (channel != null) message.addProperty("channel", channel);
        message.addProperty("data", data);
        return message.toString();
    }
}
