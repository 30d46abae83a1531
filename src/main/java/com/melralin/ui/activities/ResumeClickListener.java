/*
 * On click, sets awaitingLocation on the activity, reached through the DelayedDialogRunnable that
 * created this listener.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ResumeClickListener implements View.OnClickListener {
    final DelayedDialogRunnable parent;
    
    ResumeClickListener(DelayedDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.awaitingLocation = true;
    }
}
