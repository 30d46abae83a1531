/*
 * Dialog button handler that calls the report activity's dismissReport whichever button index it
 * receives, so it behaves like the cancel listener.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class ReportProblemDialogOkListener implements DialogInterface.OnClickListener {
    final ReportProblemActivity activity;

    ReportProblemDialogOkListener(final ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        activity.dismissReport();
    }
}
