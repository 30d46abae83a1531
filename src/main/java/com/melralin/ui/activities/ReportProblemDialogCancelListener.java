/*
 * Cancel handler that routes a dialog cancel, such as a back press or an outside touch, to the
 * activity's dismissReport, the same call the OK button makes.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class ReportProblemDialogCancelListener implements DialogInterface.OnCancelListener {
    final ReportProblemActivity activity;

    ReportProblemDialogCancelListener(final ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        activity.dismissReport();
    }
}
