package com.melralin.ui.activities;

/**
 * States of the incident request in ReportFileTask; only UPLOAD_FAILED and INVALID_INCIDENT_ID
 * show a toast when no report file comes back.
 */
final class UploadState {
    static final int IDLE = 0;
    static final int UPLOADED = 1;
    static final int UPLOAD_FAILED = 2;
    static final int INVALID_INCIDENT_ID = 3;

    private UploadState() {
    }
}
