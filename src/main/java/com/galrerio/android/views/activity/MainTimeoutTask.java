/*
 * Timer task whose run posts to the UI thread. There it marks MainActivity available, cancels
 * roomTimer and refreshes the schedule.
 */
package com.galrerio.android.views.activity;

import java.util.TimerTask;

class MainTimeoutTask extends TimerTask {
    final MainActivity activity;

    MainTimeoutTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            activity.setAvailable();

            // An IllegalStateException from the cancel is printed and caught, so the schedule
            // refresh still runs.
            try {
                activity.roomTimer.cancel(); //if still running then cancel it
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            activity.refreshSchedule();
        });
    }
}
