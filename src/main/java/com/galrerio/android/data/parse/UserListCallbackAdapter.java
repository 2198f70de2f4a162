/*
 * Turns successful response text into a user list with ResponseParser.parseUsers for the list
 * listener, and forwards the failure message and data to its error callback as received.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.User;

final class UserListCallbackAdapter implements ResultCallback {
    final User.UserInterface.ListOfUser callback;

    UserListCallbackAdapter( User.UserInterface.ListOfUser callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseData) {
        callback.onReceive(ResponseParser.parseUsers(responseData));
    }

    @Override
    public void onFailure(String errorMessage, String errorData) {
        callback.error(errorMessage, errorData);
    }
}
