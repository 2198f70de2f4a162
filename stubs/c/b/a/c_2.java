// Stand-in for the obfuscated Glide entry point: gives a request manager for an activity.
package c.b.a;

import android.app.Activity;

public final class c_2 {

    private c_2() {
    }

    public static m a(Activity activity) {
        return new m();
    }
}
