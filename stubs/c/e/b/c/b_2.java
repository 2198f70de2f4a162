// Stand-in for the obfuscated invalid-data exception: a com.pusher.java_websocket InvalidDataException.
package c.e.b.c;

import com.pusher.java_websocket.exceptions.InvalidDataException;

public class b_2 extends InvalidDataException {

    public b_2(int closeCode, Throwable cause) {
        super(closeCode, cause);
    }
}
