/*
 * Retry handler for the send-failure dialog. It shows the progress view again, stores a fresh
 * ReportSendTask in the activity, runs it with the reportData kept by the failed task, and
 * dismisses the dialog.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;
import android.view.View;

import com.melralin.BbmLog;
import com.google.common.base.Optional;

final class RetryClickListener
implements DialogInterface.OnClickListener
{
  final ReportSendTask activity;

  RetryClickListener(ReportSendTask paramReportSendTask)
  {
    this.activity = paramReportSendTask;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    BbmLog.logGesture("errorDialog RightButton Clicked", ReportProblemActivity.class);
    // Shows the progress view again while the retry runs.
    ReportProblemActivity.getProgressView(this.activity.activity).setVisibility(View.VISIBLE);
    // A new task is needed because an AsyncTask instance can be executed only once.
    ReportProblemActivity.setReportTask(this.activity.activity, Optional.of(new ReportSendTask(this.activity.activity, (byte)0)));
    ReportProblemActivity.getReportTasks(this.activity.activity).get().execute(new EmailReportParams[] { this.activity.reportData });
    paramDialogInterface.dismiss();
  }
}
