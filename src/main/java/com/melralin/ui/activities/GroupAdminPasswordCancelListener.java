/*
 * Negative-button handler for GroupAdminPasswordActivity that logs the tap and finishes the
 * activity, so no password request is ever sent from this path.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class GroupAdminPasswordCancelListener implements View.OnClickListener {
    final GroupAdminPasswordActivity activity;

    GroupAdminPasswordCancelListener(GroupAdminPasswordActivity groupadminpasswordactivity) {
        super();
        activity = groupadminpasswordactivity;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("mButtonToolbar Negative Button Clicked", GroupAdminPasswordActivity.class);
        activity.finish();
    }
}
