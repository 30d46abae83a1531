/*
 * Holds the PIN, email and log file that QuipUploadTask sends, along with the incident ID that
 * ReportFileTask records.
 */
package com.melralin.ui.activities;

import java.io.File;

public final class ReportUploadRequest {
    final ReportProblemActivity activity;


    public ReportUploadRequest(ReportProblemActivity activity) {
        this.activity = activity;

    }

    public String pin;
    public String incidentId;
    public String email;
    public File logFile;
}
