package com.galrerio.android.views.activity;

import android.text.TextUtils;
import android.view.View;

import com.galrerio.android.R;
import com.galrerio.android.model.Event;
import com.galrerio.android.views.widget.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class MainSingleEventCallback implements Event.EventInterface.SingleEvent {
    final MainActivity activity;

    MainSingleEventCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A null body goes straight to the generic error toast. A JSON body whose "message" is
     * "Unauthenticated." shows a can't-edit hint and hides the cancel and extend controls. A body
     * that is not JSON or lacks "message" gets the generic error toast.
     */
    @Override
    public void error(String body, String errorCode) {
        activity.loadingLayout.setVisibility(View.GONE);
        try {

            if (body != null) {

                JSONObject jsonObject = new JSONObject(body);
                String message = jsonObject.getString("message");
                if (!TextUtils.isEmpty(message)) {
                    if (TextUtils.equals(message, "Unauthenticated.")) {
                        ToastHelper.showToast(
                                activity,
                                activity.getResources().getString(R.string.cant_edit_message));
                        activity.runOnUiThread(() -> {
                            activity.cancelExtendLayout.setVisibility(View.GONE);
                        });
                        return;
                    }
                }

                ToastHelper.showErrorToast(activity, body, errorCode);
            } else {
                ToastHelper.showErrorToast(activity, body, errorCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastHelper.showErrorToast(activity, body, errorCode);
        }
    }

    @Override
    public void onReceive(Event event) {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
