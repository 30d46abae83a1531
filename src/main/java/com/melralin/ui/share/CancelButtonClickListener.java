/*
 * Closes the share activity when the toolbar's negative button is tapped, after logging the
 * gesture under the SingleEntryShareActivity class.
 */
package com.melralin.ui.share;

import android.view.View;

import com.melralin.AppLog;

final class CancelButtonClickListener implements View.OnClickListener {
    final SingleEntryShareActivity activity;

    CancelButtonClickListener(SingleEntryShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("buttonToolbar Negative Button Clicked", SingleEntryShareActivity.class);
        this.activity.finish();
    }
}
