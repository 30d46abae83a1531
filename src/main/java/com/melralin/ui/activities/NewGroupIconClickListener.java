/*
 * Opens GroupsIconActivity from NewGroupActivity when the group icon is tapped.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;

final class NewGroupIconClickListener implements View.OnClickListener {
    final NewGroupActivity activity;

    NewGroupIconClickListener(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("mGroupIconButton Clicked", NewGroupActivity.class);
        // The result comes back to NewGroupActivity tagged with request code 1.
        activity.startActivityForResult(new Intent(activity, GroupsIconActivity.class),
                                        1);
    }
}
