/*
 * Receives a status result for MainActivity and hides its loading overlay in every case. A true
 * result picks the next step from MainActivity's flags: extending wins over cancelling, and with
 * neither flag set the booking form opens. A false result shows the no-organizations dialog, and
 * an error shows a toast.
 */
package com.galrerio.android.views.activity;

import android.view.View;

import com.galrerio.android.data.parse.StatusCallback;
import com.galrerio.android.views.widget.ToastHelper;

class MainActionCallback implements StatusCallback {
    final MainActivity activity;

    MainActionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (result) {
            if (activity.isExtending) {
                activity.extendEvent();
            } else if (activity.isCancelling) {
                activity.cancelEvent();
            } else {
                activity.openBookingForm();
            }
        } else {
            activity.showNoOrganizationsDialog();
        }
    }

    @Override
    public void error(String message, String detail) {
        activity.loadingLayout.setVisibility(View.GONE);
        ToastHelper.showErrorToast(activity, message, detail);
    }
}
