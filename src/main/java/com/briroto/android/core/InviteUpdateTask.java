/*
 * Request for reporting one invite's status, with the id and status captured once at construction.
 * appendTo writes the request path, and isActive reports success from the SimpleResponse.
 */
package com.briroto.android.core;

import com.briroto.android.api.InviteInfo;

/**
 * The class responsible for updating the status of an individual invite
 */
final class InviteUpdateTask extends RequestBase {

    public InviteUpdateTask(InviteInfo invite) {
        m_updated = invite;
        m_inviteId = m_updated.getId();
        m_status = m_updated.getStatus();
        m_response = new SimpleResponse();
        this.response = m_response;
    }

    @Override
    public final boolean appendTo(StringBuilder sb) {
        sb.append("invites/");
        sb.append(m_inviteId);
        sb.append("/update?status=");
        // Status 4 gives "sent" and any other status gives "failed", so an id of abc with status 4
        // yields "invites/abc/update?status=sent".
        if (4 == m_status) {
            sb.append("sent");
        } else {
            sb.append("failed");
        }
        return true;
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final boolean isActive() {
        // Success means the response's result is exactly "ok".
        return (m_response.result.equals("ok"));
    }

    @Override
    public final void reset() {
        // A fresh response keeps this.response and m_response pointing at the same object, so a
        // retry starts from an empty result.
        m_response = new SimpleResponse();
        this.response = m_response;
    }

    private InviteInfo m_updated;
    private String m_inviteId;
    private int m_status;
    private SimpleResponse m_response;
}
