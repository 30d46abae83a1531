/*
 * Toolbar negative button handler that logs the click, then calls cancelReport and closeReport in
 * that order.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class ReportProblemToolbarCancelListener implements View.OnClickListener {
    final ReportProblemActivity activity;

    ReportProblemToolbarCancelListener(final ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AppLog.logGesture("mButtonToolbar NegativeButton Clicked", ReportProblemActivity.class);
        ReportProblemActivity.cancelReport(activity);
        ReportProblemActivity.closeReport(activity);
    }
}
