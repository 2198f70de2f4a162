// Stand-in for androidx.recyclerview DefaultItemAnimator: a marker; rows change without animation.
package androidx.recyclerview.widget;

public class DefaultItemAnimator {

    public DefaultItemAnimator() {
    }
}
