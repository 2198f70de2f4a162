/*
 * Runs when the debounce delay ends and hands the captured query to the booking form's searchUsers
 * on the UI thread, because Timer tasks run on a background thread.
 */
package com.galrerio.android.views.activity;

import java.util.TimerTask;

class SearchTimerTask extends TimerTask
{
    final DebouncedTextWatcher owner;
    final CharSequence query;

    @Override
    public void run() {

        owner.activity.runOnUiThread(() -> owner.activity.searchUsers(query.toString()));
    }

    SearchTimerTask(DebouncedTextWatcher owner, CharSequence query) {
        this.owner = owner;
        this.query = query;
    }
}
