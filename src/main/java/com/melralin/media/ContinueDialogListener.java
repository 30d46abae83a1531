/*
 * Handles the keep-going button of the back-press dialog. It only logs, leaving any compression
 * task and the activity as they are.
 */
package com.melralin.media;

import android.content.DialogInterface;

import com.melralin.AppLog;

final class ContinueDialogListener implements DialogInterface.OnClickListener {

    final VideoActivity activity;

    ContinueDialogListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLog.logDebug("User is continuing compression of video");
    }

}
