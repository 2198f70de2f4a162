/*
 * Handles the result of saving a booking from the booking form. An error shows a toast and leaves
 * the form open. A non-null event is stored as the session's last event and confirmed with a short
 * toast. The form then returns it to the caller with result code 69 and the time interval, end
 * time and reservation name as extras, and finishes. A null event only hides the loading layer, so
 * the form stays open with no message.
 */
package com.galrerio.android.views.activity;

import android.view.View;
import android.content.Intent;
import android.widget.Toast;

import com.galrerio.android.model.Event;
import com.galrerio.android.views.widget.ToastHelper;

class EventSaveCallback implements Event.EventInterface.SingleEvent
{
    final BookingFormActivity activity;

    @Override
    public void error(String errorMsg, String genericErrorMsg)
    {
        // The loading layer is hidden on both paths.
        this.activity.loadingLayout.setVisibility(View.GONE);
        ToastHelper.showErrorToast(activity, errorMsg, genericErrorMsg);
    }

    @Override
    public void onReceive(Event event)
    {
        activity.loadingLayout.setVisibility(View.GONE);

        if (event != null)
        {
            activity.appSession.saveLastEvent(event);

            Toast.makeText(activity.getApplicationContext(), "saved", Toast.LENGTH_SHORT).show();

            final Intent intent = new Intent();
            intent.putExtra("key.TIME_INTERVAL", this.activity.timeInterval);
            intent.putExtra("key.END_AT_TIME", this.activity.endedAt);
            // The name is read from the input when the save result arrives, so it reflects any
            // edit made while the request was pending.
            intent.putExtra("key.EVANT_NAME", this.activity.reservationNameInput.getText().toString());
            // The result must be set before finish so that the calling screen receives the extras.
            activity.setResult(69, intent);

            activity.finish();
        }
    }

    EventSaveCallback(BookingFormActivity activity)
    {
        this.activity = activity;
    }
}
