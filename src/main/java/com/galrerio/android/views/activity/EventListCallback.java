/*
 * Handles the response listing the room's events. The schedule progress bar is hidden in both
 * outcomes, and a failure shows an error toast. On success it fills the time slot adapter, saves
 * the list in roomStore, then calls pickOngoingEvent and updateStatusFromEvent in that order
 * before toggling the no-schedule message.
 */
package com.galrerio.android.views.activity;

import android.view.View;

import com.galrerio.android.model.Event;
import com.galrerio.android.views.widget.ToastHelper;

import java.util.List;

class EventListCallback implements Event.EventInterface.ListOfEvents {
    final MainActivity activity;

    EventListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String errorResponse, String detail) {
        activity.scheduleProgressBar.setVisibility(View.GONE);
        ToastHelper.showErrorToast(activity, errorResponse, detail);
    }

    @Override
    public void onReceived(List<Event> list) {
        activity.scheduleProgressBar.setVisibility(View.GONE);
        // A null list leaves the adapter, the stored list and the message as they were.
        if (list == null) return;

        activity.timeSlotAdapter.setItems(list);
        activity.roomStore.saveEventList(list);
        activity.pickOngoingEvent();
        activity.updateStatusFromEvent();

        // An empty list is still stored and set on the adapter, and then the no-schedule message
        // appears.
        if (list.size() == 0) {
            activity.noScheduleMsgTxt.setVisibility(View.VISIBLE);
        } else {
            activity.noScheduleMsgTxt.setVisibility(View.GONE);
        }
    }
}
