/*
 * Click handler that logs the close gesture and finishes the AppDetailsActivity it was built with,
 * closing that screen without further checks.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class AppDetailsCloseListener implements View.OnClickListener {
    final AppDetailsActivity activity;

    AppDetailsCloseListener(AppDetailsActivity appdetailsactivity) {
        super();
        activity = appdetailsactivity;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("Close button clicked", AppDetailsActivity.class);
        activity.finish();
    }
}
