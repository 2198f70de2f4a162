/*
 * Timer task that posts its work to the UI thread. There it marks MainActivity available, cancels
 * roomTimer and refreshes the schedule.
 */
package com.galrerio.android.views.activity;

import java.util.TimerTask;

class MainTimeoutRetryTask extends TimerTask {
    final MainActivity activity;

    MainTimeoutRetryTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            activity.setAvailable();

            // An IllegalStateException from the cancel is printed and caught, so refreshSchedule
            // still runs.
            try {
                activity.roomTimer.cancel(); //if still running then cancel it
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            activity.refreshSchedule();
        });
    }
}
