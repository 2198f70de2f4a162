/*
 * Debounces typing in the booking form's search field: each text change cancels the pending Timer
 * and schedules a SearchTimerTask, so a user search runs only once the text has been unchanged for
 * 1000 ms.
 */
package com.galrerio.android.views.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

class DebouncedTextWatcher implements TextWatcher
{
    private final long debounceDelayMs;

    private Timer timer;

    final BookingFormActivity activity;

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // A cancelled Timer cannot schedule further tasks, so a new one is created before
        // scheduling the search for the latest text.
        timer.cancel();

        timer = new Timer();

        timer.schedule(new SearchTimerTask(this, charSequence), debounceDelayMs);
    }

    DebouncedTextWatcher(BookingFormActivity activity)
    {
        this.activity = activity;

        debounceDelayMs = 1000L;
        timer = new Timer();
    }
}
