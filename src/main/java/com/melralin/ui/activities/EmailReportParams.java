/*
 * Carries the log file and text fields that ReportFileTask fills in email mode and passes as the
 * parameter to ReportSendTask's execute call.
 */
package com.melralin.ui.activities;

import java.io.File;

public final class EmailReportParams {
    public File logFile;
    public String appName;
    public String bbid;
    public String deviceId;
    public String description;

    public EmailReportParams(ReportProblemActivity activity) {
        this.activity = activity;
    }

    final ReportProblemActivity activity;
}
