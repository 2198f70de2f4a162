package com.galrerio.android.views.activity;

import com.galrerio.android.model.User;
import com.galrerio.android.views.widget.ToastHelper;

/**
 * On success it saves the user and then the constructor's token as the user token, and only
 * then calls refreshRoom.
 */
class UserInfoCallback implements User.UserInterface.UserInfo {
    final MainActivity activity;
    final String userToken;

    UserInfoCallback(MainActivity activity, String token) {
        this.activity = activity;
        this.userToken = token;
    }

    @Override
    public void error(String body, String detail) {
        ToastHelper.showErrorToast(activity, body, detail);
    }

    @Override
    public void onReceive(User user) {
        activity.roomStore.saveUser(user);
        activity.roomStore.saveUserToken(userToken);
        activity.refreshRoom();
    }
}
