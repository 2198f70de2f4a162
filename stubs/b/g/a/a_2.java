// Stand-in for the obfuscated ContextCompat: reads a colour resource.
package b.g.a;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    public static int a(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
