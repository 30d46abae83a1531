/*
 * Submit button for the new group form. It starts group creation, shows the progress bar if one is
 * present, and disables the button.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class NewGroupPositiveClickListener implements View.OnClickListener {
    final NewGroupActivity activity;

    NewGroupPositiveClickListener(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("mButtonToolbar PositiveButton Clicked", NewGroupActivity.class);
        NewGroupActivity.createGroup(activity);
        if (activity.progressBarView != null) {
            activity.progressBarView.setVisibility(View.VISIBLE);
        }
        // Disabling the tapped view stops further taps from starting a second creation.
        v.setEnabled(false);
    }
}
