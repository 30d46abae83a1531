/*
 * Lookup callback for invites. On success it opens an invite for each PIN returned; on failure it
 * falls back to inviting the pending contact's address.
 */
package com.melralin.ui.activities;

import java.util.HashMap;
import java.util.Map;

import com.melralin.invite.InviteHelper;
import com.melralin.util.directory.PinLookupCallback;

final class EnterpriseInviteLookupCallback implements PinLookupCallback {
    final EnterpriseContactSearchActivity activity;

    EnterpriseInviteLookupCallback(EnterpriseContactSearchActivity enterpriseContactSearchActivity) {
        this.activity = enterpriseContactSearchActivity;
    }

    @Override
    public final String getCookie() {
        return "regid_to_pin_lookup";
    }

    @Override
    public final void onPinsResult(boolean z, HashMap<Long, String> hashMap) {
        if (z) {
            // Only the map's values are used. An empty map on success opens no invite and does not
            // fall back to the address.
            for (Map.Entry<Long, String> value : hashMap.entrySet()) {
                InviteHelper.openInviteForPin(this.activity, value.getValue());
            }
            return;
        }
        this.activity.sendInvite(this.activity.pendingContact.getAddress());
    }
}
