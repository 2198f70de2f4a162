package com.galrerio.android.views.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galrerio.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastHelper {

    /**
     * Extracts the error message from the given JSON response string.
     *
     * @param errorMsg The JSON response string.
     * @return The error message, or an empty string if none is found.
     */
    private static String extractMessage(String errorMsg) {
        // Stays empty when the input is not valid JSON or has no "message" field.
        String errorMessage = "";
        try {
            JSONObject jsonObj = new JSONObject(errorMsg);
            errorMessage = jsonObj.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorMessage;
    }

    /**
     * Shows the message as is, with no JSON parsing, in a centred custom toast.
     */
    public static void showToast(Activity activity, String message) {
        LayoutInflater inflater = activity.getLayoutInflater();

        View layout = inflater.inflate(R.layout.toast_custom,
                activity.getWindow().findViewById(R.id.custom_toast_layout_id));

        TextView text = layout.findViewById(R.id.text);

        text.setText(message);


        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showErrorToast(Activity activity, String errorMsg, String genericErrorMsg) {
        LayoutInflater inflater = activity.getLayoutInflater();

        View layout = inflater.inflate(R.layout.toast_custom,
                activity.getWindow().findViewById(R.id.custom_toast_layout_id));

        TextView text = layout.findViewById(R.id.text);

        // Any non-empty errorMsg is treated as a JSON body. genericErrorMsg is used when errorMsg
        // is null or empty or carries no message.
        String message = TextUtils.isEmpty(errorMsg) ? "" : extractMessage(errorMsg);
        if (!TextUtils.isEmpty(message)) {
            text.setText(message);
        } else {
            text.setText(genericErrorMsg);
        }

        // A custom-view toast shown for the long duration and centred, matching showToast.
        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
