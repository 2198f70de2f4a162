// Stand-in for the obfuscated Glide RequestManager: starts bitmap requests.
package c.b.a;

import android.graphics.Bitmap;

public final class m {

    m() {
    }

    public k<Bitmap> c() {
        return new k<>();
    }
}
