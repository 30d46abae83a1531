/*
 * Handles the negative button of the upload-error dialog that QuipUploadTask builds: it logs the
 * tap, dismisses the dialog and finishes the activity that owns the task.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.BbmLog;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final QuipUploadTask task;

    CancelDialogListener(QuipUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BbmLog.logGesture("errorDialog LeftButton Clicked", ReportProblemActivity.class);
        dialog.dismiss();
        task.activity.finish();
    }
}
