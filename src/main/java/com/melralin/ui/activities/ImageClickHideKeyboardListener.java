/*
 * Hides the soft keyboard when the picture preview on the upload screen is tapped, logging the
 * gesture first.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melralin.AppLog;

final class ImageClickHideKeyboardListener implements View.OnClickListener {
    final GroupPictureUploadActivity activity;
    final InputMethodManager inputMethodManager;
    
    ImageClickHideKeyboardListener(GroupPictureUploadActivity activity,
        InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }
    
    @Override
    public final void onClick(View view) {
        AppLog.logGesture(
            "mGroupImageToUpload Clicked",
            GroupPictureUploadActivity.class);
        // Passing the caption input's window token closes the keyboard opened for that field;
        // flags of 0 ask for no special hide mode.
        inputMethodManager.hideSoftInputFromWindow(
            activity.captionInput.getWindowToken(),
            0);
    }
}
