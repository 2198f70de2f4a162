// Stand-in for the obfuscated real-time client options: wraps com.pusher.client.PusherOptions.
package c.e.a;

import com.pusher.client.PusherOptions;

public class d_2 {
    final PusherOptions options = new PusherOptions();

    public d_2() {
    }

    /**
     * setCluster overwrites host and ports, so a local server named by the system properties
     * pusher.host and pusher.port is applied afterwards, unencrypted.
     */
    public void b(String cluster) {
        options.setCluster(cluster);
        String host = System.getProperty("pusher.host");
        if (host != null) {
            options.setHost(host);
            options.setWsPort(Integer.parseInt(System.getProperty("pusher.port")));
            options.setEncrypted(false);
        }
    }
}
