package com.melralin.ui.activities;

import android.content.res.Configuration;

import com.melralin.ui.CancelClickListener;
import com.melralin.util.CommonUtils;

/**
 * Expands or collapses the panel when its visibility changes in landscape.
 */
final class OrientationChangeListener implements CancelClickListener {
    final ConversationActivity activity;
    
    OrientationChangeListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && !CommonUtils.isSquareScreen(activity)) {
                // Posted to the main handler so it runs after this callback returns. Square
                // screens never expand.
                activity.mainHandler.post(new ExpandPanelRunnable(this));
            }
        } else {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Collapsing in landscape ignores screen shape.
                activity.mainHandler.post(new CollapsePanelRunnable(this));
            }
        }
    }
}
