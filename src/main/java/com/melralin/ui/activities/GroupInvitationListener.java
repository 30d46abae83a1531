/*
 * Protocol listener that waits for one of two group messages and then hands control back to
 * OpenInBbmActivity. A listAdd notification of type groupInvitation opens the pending invites in
 * its elements array. A groupQRCodeScannedResponse with status AlreadyAMember, matched without
 * regard to case, opens the groups section. In both cases the listener unregisters itself from the
 * groups connection before acting; every other message is ignored.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONArray;
import org.json.JSONObject;

final class GroupInvitationListener implements Listener {
    final OpenInBbmActivity activity;

    private GroupInvitationListener(OpenInBbmActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored; it only selects this package-visible constructor over the
     * private one.
     */
    GroupInvitationListener(OpenInBbmActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public void onMessage(ProtocolMessage msg) {
        if (msg.key.equals("listAdd")) {
            JSONObject notification = msg.body;
            String listNotificationType = notification.optString("type");
            if (listNotificationType.equals("groupInvitation")) {
                AppLog.logInfo("Handle groupInvitation", OpenInBbmActivity.class);
                Alaskaki.getAppModels().groupsModel.connection.removeListener(this);
                JSONArray elements = notification.optJSONArray("elements");
                OpenInBbmActivity.openPendingGroupInvites(this.activity, elements);
            }

        } else if (msg.key.equals("groupQRCodeScannedResponse")) {
            JSONObject response = msg.body;

            String status = response.optString("status");
            if ("AlreadyAMember".equalsIgnoreCase(status)) {
                Alaskaki.getAppModels().groupsModel.connection.removeListener(this);
                OpenInBbmActivity.openGroupsSection(activity);
            }
        }
    }

    @Override
    public void onDisconnected() {
    }
}
