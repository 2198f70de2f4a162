/*
 * Dialog button handler for MainActivity. It calls showAuthPrompt with 0, then sets isCancelling,
 * the flag MainActionCallback checks to choose cancelEvent.
 */
package com.galrerio.android.views.activity;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showAuthPrompt(0);
        activity.isCancelling = true;
    }
}
