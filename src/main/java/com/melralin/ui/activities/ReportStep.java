/*
 * Steps of the report flow; a successful upload sets STEP_REPORT_SENT.
 */
package com.melralin.ui.activities;

enum ReportStep
{
  STEP_MAIN,
  STEP_PROBLEM_LIST,
  STEP_UPLOAD_TO_SUPPORT,
  STEP_FEED_BACK,
  STEP_PROGRESS_BAR,
  STEP_REPORT_SENT,
  DONE
}
