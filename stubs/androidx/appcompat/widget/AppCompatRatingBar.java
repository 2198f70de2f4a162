// Stand-in for androidx.appcompat AppCompatRatingBar: the plain framework RatingBar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike androidx, this adds no appcompat drawable handling.
 */
public class AppCompatRatingBar extends android.widget.RatingBar {

    public AppCompatRatingBar(Context context) {
        super(context);
    }

    public AppCompatRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
