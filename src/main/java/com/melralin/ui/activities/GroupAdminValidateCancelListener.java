/*
 * Negative-button handler for GroupAdminValidatePasswordActivity that logs the tap and finishes
 * the activity, so no password check is sent from this path.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class GroupAdminValidateCancelListener implements View.OnClickListener {
    final GroupAdminValidatePasswordActivity activity;

    GroupAdminValidateCancelListener(GroupAdminValidatePasswordActivity groupadminvalidatepasswordactivity) {
        super();
        activity = groupadminvalidatepasswordactivity;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("mButtonToolbar Negative Button Clicked", GroupAdminValidatePasswordActivity.class);
        activity.finish();
    }
}
