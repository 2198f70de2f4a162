// Stand-in for the obfuscated real-time channel: hands on to com.pusher.client.channel.Channel.
package c.e.a.a;

import com.pusher.client.channel.Channel;
import com.pusher.client.channel.SubscriptionEventListener;

public class a_2 {
    private final Channel channel;

    public a_2(Channel channel) {
        this.channel = channel;
    }

    public void a(String eventName, SubscriptionEventListener listener) {
        channel.bind(eventName, listener);
    }
}
