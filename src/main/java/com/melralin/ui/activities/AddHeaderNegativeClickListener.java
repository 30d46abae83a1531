/*
 * Handles the negative header button of GroupEventsAddActivity by logging the gesture and then
 * calling the activity's hasUnsavedChanges; the boolean that call returns is not used here.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

/**
 * {@link View.OnClickListener} for the header action bar's negative button.
 */
final class AddHeaderNegativeClickListener implements View.OnClickListener {

    final GroupEventsAddActivity activity;

    AddHeaderNegativeClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("headerActionBar Negative Button Clicked",
                GroupEventsAddActivity.class);
        activity.hasUnsavedChanges();
    }
}
