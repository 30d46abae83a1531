/*
 * Click handler for the group settings edit button. It logs the gesture and opens the group admin
 * edit screen for the same group, passing the group uri as the groupUri extra.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;

final class EditGroupClickListener extends Object implements View.OnClickListener {
    EditGroupClickListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view) {
        AppLog.logGesture("editButton Clicked", GroupSettingsActivity.class);
        Intent intent = new Intent(activity, GroupAdminEditActivity.class);
        intent.putExtra("groupUri", activity.groupUri);
        activity.startActivity(intent);
    }

    final GroupSettingsActivity activity;
}
