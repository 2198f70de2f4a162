// Stand-in for the obfuscated request params: a com.loopj.android.http.RequestParams with string values.
package c.d.a.a;

import com.loopj.android.http.RequestParams;

public class D extends RequestParams {

    public D() {
    }

    /**
     * Every value is sent as its string form, so ints and ids travel the same way as text.
     */
    public void a(String key, Object value) {
        put(key, String.valueOf(value));
    }
}
