/*
 * Abandons a picture upload when the toolbar's negative button is tapped.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class UploadCancelListener implements View.OnClickListener {
    final GroupPictureUploadActivity activity;
    
    UploadCancelListener(GroupPictureUploadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        AppLog.logGesture(
            "mButtonToolbar NegativeButton Clicked",
            GroupPictureUploadActivity.class);
        // The upload thread is interrupted before access$2700 runs and the activity finishes;
        // ImageSaveWaiter returns without uploading when its wait is interrupted.
        activity.uploadThread.interrupt();
        GroupPictureUploadActivity.access$2700(activity);
        activity.finish();
    }
}
