/*
 * Handles a tap on the profile avatar. On the user's own profile it opens the avatar viewer at
 * once. Otherwise it hands an AvatarViewTask to ConditionMonitor.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;

final class AvatarClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("mAvatarView Clicked", ViewProfileActivity.class);
        if (this.activity.isSelf) {
            Intent intent = new Intent(this.activity, AvatarViewerActivity.class);
            this.activity.startActivity(intent);
        } else {
            // The task reaches the activity back through this listener's field, so the listener
            // must already hold the activity.
            ConditionMonitor.watch(new AvatarViewTask(this));
        }
    }

    AvatarClickListener(ViewProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    // Members
    final ViewProfileActivity activity;
}
