/*
 * Click handler that hides its stored text view, clears the submitting and include-device-info
 * flags, clears the details, and then moves the report to the progress bar step.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.TextView;

final class ReportProblemResetListener implements View.OnClickListener {
    final ReportProblemActivity activity;
    final TextView view;

    ReportProblemResetListener(final ReportProblemActivity activity, final TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(final View view) {
        // This hides the stored field, not the clicked view; the onClick parameter shadows the
        // field's name.
        this.view.setVisibility(View.GONE);
        ReportProblemActivity.setSubmitting(activity, false);
        ReportProblemActivity.setIncludeDeviceInfo(activity, false);
        ReportProblemActivity.clearDetails(activity);
        ReportProblemActivity.setStep(activity, ReportStep.STEP_PROGRESS_BAR);
    }
}
