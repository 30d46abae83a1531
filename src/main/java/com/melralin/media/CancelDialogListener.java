/*
 * Handles the leave button of the back-press dialog. It cancels any running compression and sets
 * cancelled so onDestroy shows no exit toast. It then finishes with null arguments, which gives
 * RESULT_OK and an intent with no extras.
 */
package com.melralin.media;

import android.content.DialogInterface;

import com.melralin.AppLog;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final VideoActivity activity;

    CancelDialogListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLog.logInfo("User is cancelling compression of video");
        if (VideoActivity.compressTask != null) {
            VideoActivity.compressTask.cancel(true);
            VideoActivity.compressTask = null;
        }
        activity.cancelled = true;
        activity.finishWithResult(null, null);
    }

}
