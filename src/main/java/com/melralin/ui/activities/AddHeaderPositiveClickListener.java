/*
 * Handles the positive header button of GroupEventsAddActivity: it logs the gesture and then
 * passes the activity to the static saveEvent, which does the saving.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

/**
 * {@link View.OnClickListener} for the header action bar's positive button.
 */
final class AddHeaderPositiveClickListener implements View.OnClickListener {

    final GroupEventsAddActivity activity;

    AddHeaderPositiveClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("headerActionBar Positive Button Clicked",
                GroupEventsAddActivity.class);
        GroupEventsAddActivity.saveEvent(activity);
    }
}
