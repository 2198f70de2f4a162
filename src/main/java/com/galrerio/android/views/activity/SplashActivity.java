/*
 * Splash screen shown for 1.5 seconds before handing off. The target is chosen once in onCreate
 * from whether PreferenceStore holds a room. The delayed start-and-finish is posted on a Handler
 * whose pending callbacks are cleared in onDestroy, so leaving the splash early does not launch
 * the next screen.
 */
package com.galrerio.android.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.app.common.util.AppUtils;

import com.galrerio.android.R;
import com.galrerio.android.data.prefs.PreferenceStore;
import com.galrerio.android.model.Room;
import com.galrerio.android.views.base.BaseActivity;

/**
 * Splash screen that forwards to the room selection or, when a room is stored, to the main screen.
 */
public class SplashActivity extends BaseActivity
{
    private Intent nextIntent;
    /**
     * Created with the activity on the main thread, so the posted runnable runs on the main
     * thread's looper.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        final View parentLayout = findViewById(R.id.parent_layout);

        AppUtils.applyInsets(parentLayout);

        final Room room = new PreferenceStore(this).getRoom();

        nextIntent = new Intent(this, SelectRoomActivity.class);

        if (room != null) {
            nextIntent = new Intent(this, MainActivity.class);
        }

        handler.postDelayed(() -> {
            startActivity(nextIntent);
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
