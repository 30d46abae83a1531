/*
 * Next button handler that clears the submitting flag, decides whether to include device info, and
 * then moves the report to the progress bar step.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ReportProblemNextListener implements View.OnClickListener {
    final ReportProblemActivity activity;

    ReportProblemNextListener(final ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        ReportProblemActivity.setSubmitting(activity, false);
        // Device info is included when the checkbox is absent or unchecked; a checked box gives
        // false.
        ReportProblemActivity.setIncludeDeviceInfo(activity, ReportProblemActivity.getDeviceInfoCheckBox(activity) == null || !ReportProblemActivity.getDeviceInfoCheckBox(activity).isChecked());
        ReportProblemActivity.setStep(activity, ReportStep.STEP_PROGRESS_BAR);
    }
}
