/*
 * Positive-button handler for GroupAdminValidatePasswordActivity that sends the typed password for
 * groupUri in a GroupAdminPasswordRequest. It then relies on a GroupAdminValidateResponseListener
 * to act on the server's answer.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupAdminPasswordRequest;

final class GroupAdminValidateSubmitListener implements View.OnClickListener {
    final GroupAdminValidatePasswordActivity activity;

    GroupAdminValidateSubmitListener(GroupAdminValidatePasswordActivity groupadminvalidatepasswordactivity) {
        super();
        activity = groupadminvalidatepasswordactivity;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("mButtonToolbar Positive Button Clicked", GroupAdminValidatePasswordActivity.class);
        GroupAdminValidateResponseListener groupadminvalidateresponselistener = new GroupAdminValidateResponseListener(this);
        // The listener is registered before the request is sent, so a reply that arrives
        // immediately is not missed. A new listener is added on each click.
        activity.groupManager.connection.addListener(groupadminvalidateresponselistener);
        ((GroupService) activity.groupManager).send(new GroupAdminPasswordRequest(activity.groupUri, activity.passwordField.getText().toString()));
    }
}
