/*
 * Handles the result of an event update started from the main screen. Success only hides the
 * loading layer. On failure the body's "message" is checked: "Unauthenticated." means this session
 * may not edit the event, so a cannot-edit toast is shown and the cancel and extend controls are
 * hidden. Any other message, a null body, or a body that fails to parse falls back to
 * ToastHelper.showErrorToast, which shows the body's message or else the generic text.
 */
package com.galrerio.android.views.activity;

import android.text.TextUtils;
import android.view.View;

import com.galrerio.android.R;
import com.galrerio.android.model.Event;
import com.galrerio.android.views.widget.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class EventUpdateCallback implements Event.EventInterface.SingleEvent
{
    final MainActivity activity;

    EventUpdateCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void error(String errorMsg, String genericErrorMsg)
    {
        this.activity.loadingLayout.setVisibility(View.GONE);

        try
        {
            if (errorMsg != null)
            {
                // errorMsg is expected to be a JSON body with a "message" field. If it is not
                // valid JSON or has no such field, the generic error toast is shown.
                JSONObject jsonObj = new JSONObject(errorMsg);
                String errorMessage = jsonObj.getString("message");

                if (!TextUtils.isEmpty(errorMessage) && TextUtils.equals(errorMessage, "Unauthenticated."))
                {
                    ToastHelper.showToast(this.activity, this.activity.getResources().getString(R.string.cant_edit_message));

                    // runOnUiThread runs the change at once when already on the main thread and
                    // otherwise posts it there.
                    this.activity.runOnUiThread(() -> activity.cancelExtendLayout.setVisibility(View.GONE));
                }
                else
                {
                    ToastHelper.showErrorToast(this.activity, errorMsg, genericErrorMsg);
                }
            }
            else
            {
                ToastHelper.showErrorToast(this.activity, errorMsg, genericErrorMsg);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            ToastHelper.showErrorToast(this.activity, errorMsg, genericErrorMsg);
        }
    }

    @Override
    public void onReceive(Event event)
    {
        this.activity.loadingLayout.setVisibility(View.GONE);
    }
}
