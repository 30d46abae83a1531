/*
 * Click handler on the group settings screen that logs a gesture and opens the admin password
 * screen. It carries the current group's uri in the groupUri extra, so that screen gets the group
 * to act on.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;

final class GroupAdminPasswordClickListener extends Object implements View.OnClickListener {
    GroupAdminPasswordClickListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view) {
        AppLog.logGesture("createButton Clicked", GroupSettingsActivity.class);
        Intent intent = new Intent(activity, GroupAdminPasswordActivity.class);
        intent.putExtra("groupUri", activity.groupUri);
        activity.startActivity(intent);
    }

    final GroupSettingsActivity activity;
}
