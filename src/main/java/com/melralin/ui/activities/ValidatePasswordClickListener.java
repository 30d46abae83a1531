/*
 * Click handler on the group settings screen that logs a gesture and opens the group admin
 * password validation screen. It passes the current group's uri as the groupUri extra.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;

final class ValidatePasswordClickListener extends Object implements View.OnClickListener {
    ValidatePasswordClickListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view) {
        AppLog.logGesture("createButton Clicked", GroupSettingsActivity.class);
        Intent intent = new Intent(activity, GroupAdminValidatePasswordActivity.class);
        intent.putExtra("groupUri", activity.groupUri);
        activity.startActivity(intent);
    }

    final GroupSettingsActivity activity;
}
