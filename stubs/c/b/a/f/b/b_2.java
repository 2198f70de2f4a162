// Stand-in for the obfuscated Glide Transition: passed as null, no transition is played.
package c.b.a.f.b;

public interface b_2<R> {
}
