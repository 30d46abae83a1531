/*
 * List-item click handler that maps position 0 to the problem list step and position 1 to the
 * upload-to-support step.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class ReportProblemStepItemListener implements AdapterView.OnItemClickListener {
    final ReportProblemActivity activity;

    ReportProblemStepItemListener(final ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        if (n == 0) {
            ReportProblemActivity.setStep(activity, ReportStep.STEP_PROBLEM_LIST);
        } else if (n == 1) {
            // Any other position matches neither test and leaves the step unchanged.
            ReportProblemActivity.setStep(activity, ReportStep.STEP_UPLOAD_TO_SUPPORT);
        }
    }
}
