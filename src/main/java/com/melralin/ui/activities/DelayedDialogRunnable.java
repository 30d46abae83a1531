/*
 * Shows the enable-location dialog for the activity, with a ResumeClickListener that marks the
 * activity as awaiting a location when clicked.
 */
package com.melralin.ui.activities;

import com.melralin.util.LocationUtil;

final class DelayedDialogRunnable implements Runnable {
    final ConversationActivity activity;
    
    DelayedDialogRunnable(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LocationUtil.showEnableLocationDialog(activity, new ResumeClickListener(this));
    }
}
