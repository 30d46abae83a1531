/*
 * Hides the soft keyboard when the image frame on the upload screen is tapped, logging the gesture
 * first.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melralin.AppLog;

final class FrameClickHideKeyboardListener implements View.OnClickListener {
    final GroupPictureUploadActivity activity;
    final InputMethodManager inputMethodManager;
    
    FrameClickHideKeyboardListener(GroupPictureUploadActivity activity,
        InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }
    
    @Override
    public final void onClick(View view) {
        AppLog.logGesture(
            "mGroupImageFrame Clicked",
            GroupPictureUploadActivity.class);
        // The caption input's window token picks the window whose keyboard is closed, and flags of
        // 0 request no special hide behaviour.
        inputMethodManager.hideSoftInputFromWindow(
            activity.captionInput.getWindowToken(),
            0);
    }
}
