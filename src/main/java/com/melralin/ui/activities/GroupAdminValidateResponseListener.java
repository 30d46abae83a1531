/*
 * Connection listener that waits for the server's answer to an admin password check started by
 * GroupAdminValidateSubmitListener, and ignores messages with any other key.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.CommonUtils;

final class GroupAdminValidateResponseListener implements Listener {
    final GroupAdminValidateSubmitListener owner;

    GroupAdminValidateResponseListener(GroupAdminValidateSubmitListener groupadminvalidatesubmitlistener) {
        super();
        owner = groupadminvalidatesubmitlistener;
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onMessage(ProtocolMessage message) {
        if (message.key.equals("groupAdminRequestByPasswordResponse")) {
            // It removes itself on the first matching response, so each submit is answered once
            // and a retried submit relies on a newly registered listener.
            owner.activity.groupManager.connection.removeListener(this);
            // If the isPasswordAccepted field is missing, optBoolean reads it as false, which
            // shows the incorrect-password toast and keeps the screen open.
            if (message.body.optBoolean("isPasswordAccepted")) {
                owner.activity.finish();
            } else {
                CommonUtils.showToastWithGravity(owner.activity, owner.activity.getString(R.string.group_settings_password_incorrect), 48, 0, 100, 1);
            }
        }
    }
}
