/*
 * Positive-button handler for GroupAdminPasswordActivity that sends a set-password request only
 * when both fields match. On a match the password goes to the group service in a
 * GroupAdminSetPasswordRequest for groupUri, and the screen finishes at once without waiting for a
 * reply. Otherwise a toast reports the mismatch and the screen stays open.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.group.GroupService;
import com.melralin.group.GroupAdminSetPasswordRequest;
import com.melralin.util.CommonUtils;

final class GroupAdminPasswordSubmitListener implements View.OnClickListener {
    final GroupAdminPasswordActivity activity;

    GroupAdminPasswordSubmitListener(GroupAdminPasswordActivity groupadminpasswordactivity) {
        super();
        activity = groupadminpasswordactivity;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("mButtonToolbar Positive Button Clicked", GroupAdminPasswordActivity.class);
        // The comparison is exact, so case and whitespace count, and two empty fields count as a
        // match.
        if (activity.confirmField.getText().toString().equals(activity.passwordField.getText().toString())) {
            ((GroupService) activity.groupManager).send(new GroupAdminSetPasswordRequest(activity.groupUri, activity.passwordField.getText().toString()));
            activity.finish();
        } else {
            CommonUtils.showToastWithGravity(activity, activity.getString(R.string.group_settings_password_nomatch), 48, 0, 100, 1);
        }
    }
}
