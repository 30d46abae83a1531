package com.briroto.android.core;

import com.briroto.android.api.InviteHandle;
import com.briroto.android.api.Ticket;
import com.briroto.android.common.ItemList;

final class MemberWrapper extends GroupMember {

    public MemberWrapper(InviteHandle invite) {
        // inviteTime stays null until setInviteTime is called.
        member = invite;
        inviteTime = null;
    }

    @Override
    public Ticket getLocation() {
        Ticket result = null;
        // For a linked account, uses the first ticket of its session's copy, or null without a
        // session or tickets. Otherwise uses the account's own ticket. member must be a
        // LinkedAccount.
        if (member.isAccountLinked()) {
            BrirotoSession session = ((LinkedAccount)member).getSession();
            if (session != null) {
                ItemList<Ticket> items = session.getTickets().copy();
                result = (items.count() > 0) ? items.get(0) : null;
            }
        } else {
            result = ((LinkedAccount)member).getTicket();
        }
        return result;
    }

    @Override
    public String getAddress() {
        return member.getAddress();
    }

    @Override
    public void setInvite(InviteHandle data) {
        member = data;
    }

    @Override
    public void setInviteTime(com.facebook.ads.internal.j.Ticket location, long time) {
        // Only the location is kept; time is ignored.
        inviteTime = location;
    }
}
