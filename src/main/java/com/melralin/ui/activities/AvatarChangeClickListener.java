/*
 * Routes a tap on the change-picture view by the activity's edit type. The owner's own profile
 * opens AvatarViewerActivity, and a group opens GroupsIconActivity for a result with request code
 * 1. Any other type only logs the tap. Because editType holds one value, at most one of the two
 * checks starts an activity.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;

final class AvatarChangeClickListener implements View.OnClickListener {

    final EditProfileNameActivity activity;

    AvatarChangeClickListener(final EditProfileNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View arg0) {
        AppLog.logGesture("changePictureView Clicked", EditProfileNameActivity.class);
        if (activity.editType == GroupRole.OWNER) {
            final Intent showAvatar = new Intent(activity, AvatarViewerActivity.class);
            activity.startActivity(showAvatar);
        }
        if (activity.editType == GroupRole.GROUP) {
            final Intent groupsIconIntent =
                    new Intent(activity, GroupsIconActivity.class);
            activity.startActivityForResult(groupsIconIntent, 1);
        }
    }
}
