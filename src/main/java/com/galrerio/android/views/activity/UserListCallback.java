/*
 * Receives user search results for the booking form: an error shows a toast, and a non-null list
 * replaces the users in userAdapter, while a null list leaves the earlier results showing.
 */
package com.galrerio.android.views.activity;

import android.view.View;
import com.galrerio.android.model.User;
import com.galrerio.android.views.widget.ToastHelper;

import java.util.List;

class UserListCallback implements User.UserInterface.ListOfUser
{
    final BookingFormActivity activity;

    @Override
    public void error(String errorMsg, String genericErrorMsg)
    {
        // The spinner is hidden on both failure and success.
        activity.progressBar.setVisibility(View.GONE);
        ToastHelper.showErrorToast(activity, errorMsg, genericErrorMsg);
    }

    @Override
    public void onReceive(List<User> users)
    {
        this.activity.progressBar.setVisibility(View.GONE);

        if (users != null)
        {
            this.activity.userAdapter.setUsers(users);
        }
    }

    UserListCallback(BookingFormActivity activity)
    {
        this.activity = activity;
    }
}
