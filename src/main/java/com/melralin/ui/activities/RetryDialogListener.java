/*
 * Handles the retry button of the upload-error dialog. It shows progress again and starts a fresh
 * QuipUploadTask with the failed task's token and request, stored on the activity first, because
 * an AsyncTask instance cannot run twice.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;
import android.view.View;

import com.google.common.base.Optional;
import com.melralin.BbmLog;

final class RetryDialogListener implements DialogInterface.OnClickListener {

    final QuipUploadTask task;

    RetryDialogListener(QuipUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BbmLog.logGesture("errorDialog RightButton Clicked", ReportProblemActivity.class);
        ReportProblemActivity.getProgressView(task.activity).setVisibility(View.VISIBLE);

        ReportProblemActivity.setQuipTask(task.activity, Optional.of(new QuipUploadTask(task.activity, task.token, task.request)));
        ReportProblemActivity.getQuipTaskHolder(task.activity).get().execute();
        dialog.dismiss();
    }
}
