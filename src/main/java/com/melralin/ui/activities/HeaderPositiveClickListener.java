/*
 * Logs taps on the positive header button of GroupEventDetailsActivity and then calls the
 * activity's saveEvent.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

/**
 * {@link View.OnClickListener} for the header action bar's positive button.
 */
final class HeaderPositiveClickListener implements View.OnClickListener {

    final GroupEventDetailsActivity activity;

    HeaderPositiveClickListener(GroupEventDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("headerActionBar Positive Button Clicked",
                GroupEventDetailsActivity.class);
        activity.saveEvent();
    }
}
