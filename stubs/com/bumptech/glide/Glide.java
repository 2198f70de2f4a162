// Stand-in for Glide's entry point: gives a request manager for an activity.
package com.bumptech.glide;

import android.app.Activity;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager();
    }
}
