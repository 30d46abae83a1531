/*
 * Forwards taps on the add event button to the owning GroupEventsActivity, logging the gesture
 * first and then calling its startAddEvent.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

/**
 * Click listener for the add event button.
 */
final class AddEventClickListener implements View.OnClickListener {

    final GroupEventsActivity activity;

    AddEventClickListener(GroupEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("addEventButton Clicked", GroupEventsActivity.class);
        activity.startAddEvent();
    }
}
