/*
 * Plays a 300 ms fade on the given view, from fully transparent to fully opaque, starting at once.
 */
package app.room.core.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades a view in.
 */
public class ViewFader {

    public static void fadeIn(View view) {
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(300);
        view.startAnimation(fade);
    }
}
