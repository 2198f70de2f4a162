// Stand-in for the obfuscated Glide SimpleTarget: receives the loaded resource on the main thread.
package c.b.a.f.a;

import c.b.a.f.b.b_2;

public abstract class f_2<T> {

    public abstract void a(T resource, b_2<? super T> transition);
}
