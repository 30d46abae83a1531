/*
 * Tapping the image viewer toggles the support action bar. A visible bar is hidden at once, while
 * a hidden bar is shown and the activity's hide timer is scheduled so the bar is hidden again
 * later.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class ImageViewerMenuClickListener extends Object implements View.OnClickListener {
    ImageViewerMenuClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View v) {
        AppLog.logGesture("mOnClickListener Clicked", ImageViewerActivity.class);
        android.support.v7.app.ActionBar actionBar = activity.getDelegate().getSupportActionBar();
        if (actionBar != null) {
            if (actionBar.isShowing()) {
                actionBar.hide();
            } else {
                actionBar.show();
                activity.scheduleHideTimer();
            }
        }
    }

    final ImageViewerActivity activity;
}
