/*
 * Logs a tap on the upload screen's positive toolbar button and hands the whole confirm step to
 * GroupPictureUploadActivity.access$2400; the listener holds no state besides the activity.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class UploadConfirmListener implements View.OnClickListener {
    final GroupPictureUploadActivity activity;
    
    UploadConfirmListener(GroupPictureUploadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        AppLog.logGesture(
            "mButtonToolbar PositiveButton Clicked",
            GroupPictureUploadActivity.class);
        GroupPictureUploadActivity.access$2400(activity);
    }
}
