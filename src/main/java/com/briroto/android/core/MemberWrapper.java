/*
 * Presents an invite as a group member. The invite is kept in the inherited m_invite2 field and
 * treated as a LinkedAccount, and both the address and the location come from that account.
 */
package com.briroto.android.core;

import com.briroto.android.api.InviteHandle;
import com.briroto.android.api.Ticket;
import com.briroto.android.common.ItemList;

final class MemberWrapper extends GroupMember {

    public MemberWrapper(InviteHandle invite) {
        m_invite2 = invite;
        m_ticket = null;
    }

    @Override
    public com.facebook.ads.internal.j.Ticket getLocation() {
        Ticket result = null;
        // With a session, the location is the first ticket in a copy of the session's tickets, or
        // null if there are none. Without a session it is the account's primary ticket.
        if (null != ((LinkedAccount)m_invite2).getSession()) {
            BrirotoSession session = ((LinkedAccount)m_invite2).getSession();
            if (session != null) {
                ItemList<Ticket> items = session.getTickets().copy();
                result = (items.count() > 0) ? items.get(0) : null;
            }
        } else {
            result = ((LinkedAccount)m_invite2).getPrimaryTicket();
        }
        return (com.facebook.ads.internal.j.Ticket)result;
    }

    @Override
    public String getAddress() {
        return ((LinkedAccount)m_invite2).getId();
    }

    @Override
    public void setInvite(com.briroto.android.api.InviteData data) {
        // Replaces the wrapped value. Later calls to getAddress and getLocation cast it to
        // LinkedAccount.
        m_invite2 = data;
    }

    @Override
    public void setInviteTime(com.facebook.ads.internal.j.Ticket location, long time) {
        // Only the location is kept; the time argument is ignored.
        m_ticket = location;
    }
}
