// Stand-in for androidx.recyclerview LinearLayoutManager: a marker for the vertical list layout.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
