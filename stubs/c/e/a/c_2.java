// Stand-in for the obfuscated real-time client: hands on to com.pusher.client.Pusher.
package c.e.a;

import com.pusher.client.Pusher;

public class c_2 {
    private final Pusher pusher;

    public c_2(String key, d_2 options) {
        pusher = new Pusher(key, options.options);
    }

    public void a() {
        pusher.connect();
    }

    public c.e.a.a.a_2 a(String channelName) {
        return new c.e.a.a.a_2(pusher.subscribe(channelName));
    }

    public void b() {
        pusher.disconnect();
    }
}
