/*
 * Cancel handler for the send-failure dialog built by ReportSendTask: it logs the gesture,
 * dismisses the dialog and finishes the ReportProblemActivity reached through the task's activity
 * field.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.BbmLog;

final class CloseDialogListener
implements DialogInterface.OnClickListener
{
  final ReportSendTask activity;

  CloseDialogListener(ReportSendTask paramReportSendTask)
  {
    this.activity = paramReportSendTask;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    BbmLog.logGesture("errorDialog LeftButton Clicked", ReportProblemActivity.class);
    paramDialogInterface.dismiss();
    this.activity.activity.finish();
  }
}
