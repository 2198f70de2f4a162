/*
 * Click handler for SettingsActivity. It starts AdminWebviewActivity with the admin web address in
 * key.EXTRA_OBJC, the extra that activity reads its URL from.
 */
package com.galrerio.android.views.activity;

import android.content.Intent;
import android.view.View;

class OpenAdminWebListener implements View.OnClickListener {
    final SettingsActivity activity;

    OpenAdminWebListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AdminWebviewActivity.class);
        intent.putExtra("key.EXTRA_OBJC", "https://booking.example/app");
        activity.startActivity(intent);
    }
}
