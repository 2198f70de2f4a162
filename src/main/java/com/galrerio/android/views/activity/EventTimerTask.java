/*
 * Timer task for one event. When it fires, it saves that event as the last event in roomStore,
 * refreshes MainActivity's status from it and cancels scheduleTimer.
 */
package com.galrerio.android.views.activity;

import com.galrerio.android.model.Event;

import java.util.TimerTask;

class EventTimerTask extends TimerTask {
    final MainActivity activity;
    final Event event;

    EventTimerTask(MainActivity activity, Event event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        activity.roomStore.saveLastEvent(event);
        activity.updateStatusFromEvent();
        activity.scheduleTimer.cancel(); //this will cancel the Timer
    }
}
