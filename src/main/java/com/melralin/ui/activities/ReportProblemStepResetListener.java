/*
 * Click handler that clears the submitting and include-device-info flags and returns the report to
 * the progress bar step. Unlike ReportProblemResetListener, it does not clear the details or hide
 * a view.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ReportProblemStepResetListener implements View.OnClickListener {
    final ReportProblemActivity activity;

    ReportProblemStepResetListener(final ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        ReportProblemActivity.setSubmitting(activity, false);
        ReportProblemActivity.setIncludeDeviceInfo(activity, false);
        ReportProblemActivity.setStep(activity, ReportStep.STEP_PROGRESS_BAR);
    }
}
