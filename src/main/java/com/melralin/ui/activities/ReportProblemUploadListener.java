/*
 * Upload button handler that logs the click, sets submitting to true and include-device-info to
 * false, then refreshes the report views so they reflect both new flags.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class ReportProblemUploadListener implements View.OnClickListener {
    final ReportProblemActivity activity;

    ReportProblemUploadListener(final ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AppLog.logGesture("mUploadButton Clicked", ReportProblemActivity.class);
        ReportProblemActivity.setSubmitting(activity, true);
        ReportProblemActivity.setIncludeDeviceInfo(activity, false);
        ReportProblemActivity.refreshViews(activity);
    }
}
