/*
 * Logs taps on the negative header button of GroupEventDetailsActivity and hands them to the
 * activity's backPressHandler by calling activate.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

/**
 * {@link View.OnClickListener} for the header action bar's negative button.
 */
final class HeaderNegativeClickListener implements View.OnClickListener {

    final GroupEventDetailsActivity activity;

    HeaderNegativeClickListener(GroupEventDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("headerActionBar Negative Button Clicked",
                GroupEventDetailsActivity.class);
        activity.backPressHandler.activate();
    }
}
