/*
 * Parses a successful response into a single user via ResponseParser.parseUser and delivers it
 * through onReceive; errors are forwarded as the same message and data pair.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.User;

final class UserInfoCallbackAdapter implements ResultCallback {

    final User.UserInterface.UserInfo callback;

    UserInfoCallbackAdapter(User.UserInterface.UserInfo callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        callback.onReceive(ResponseParser.parseUser(content));
    }

    @Override
    public void onFailure(String errorMessage, String errorData) {
        callback.error(errorMessage, errorData);
    }
}
