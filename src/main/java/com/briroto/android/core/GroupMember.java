/*
 * A group member record. It holds an id, returned by getAddress, and an invite code, returned by
 * getLabel. It also holds linked invite data and the member's current location ticket. setInvite
 * swaps the linked invite, calling refresh on the old one and unlink on the new one. setInviteTime
 * moves location history from the previous ticket to the new one, rebinds the invite to the new
 * ticket's controller, and then stores the new ticket.
 */
package com.briroto.android.core;

import com.briroto.android.api.InviteData;
import com.briroto.android.api.Session;
import com.facebook.ads.internal.j.Ticket;

class GroupMember implements ContactStore
{
    public GroupMember()
    {
    }

    public GroupMember(byte unused)
    {
        m_invite2 = null;
        m_ticket = null;
        if (null != m_invite2)
        {
            ((LinkedAccount)m_invite2).unlink();
        }
    }

    @Override
    public final InviteData getTracking()
    {
        return m_invite2;
    }

    @Override
    public Ticket getLocation()
    {
        return m_ticket;
    }

    @Override
    public final void setName(String id)
    {
        // setName stores the id that getAddress returns. The parsers rely on this to drop members
        // without an id.
        m_id = id;
    }

    @Override
    public String getAddress()
    {
        return m_id;
    }

    @Override
    public final void setPhone(String invite)
    {
        // setPhone stores the value that getLabel returns. The parsers put the invite code here.
        m_invite = invite;
    }

    @Override
    public final String getLabel()
    {
        return m_invite;
    }

    @Override
    public void setInvite(InviteData invite)
    {
        // Detach the previous invite.
        if (null != m_invite2)
        {
            ((LinkedAccount)m_invite2).refresh();
        }

        // Set the invite for the member.
        m_invite2 = invite;

        // Attach the new invite.
        if (null != m_invite2)
        {
            ((LinkedAccount)m_invite2).unlink();
        }
    }

    @Override
    public void setInviteTime(Ticket ticket, long m_inviteTime) {
        // Carry the previous ticket's history over to the new ticket.
        if (null != ticket && null != m_ticket && 64 != m_ticket.getState2()) {
            // History moves only when both tickets exist, the old ticket's getState2() is not 64,
            // and the old controller has a session. It is copied from the invite time, trimmed
            // using the invite time and the session clock's current time, and then the old history
            // is cleared.
            Session session = ((SessionController)m_ticket).getTicket();
            if (null != session) {
                LocationHistory newHistory = ticket.getHistory();
                LocationHistory oldHistory = m_ticket.getHistory();
                long holdingPattern = session.getClock().getTime();
                newHistory.copyFrom(oldHistory, m_inviteTime);
                newHistory.trimTo(m_inviteTime, holdingPattern);
                oldHistory.clear();
            }
        }

        // Rebind the invite to the current ticket.
        if ((null != ticket) && (null != m_ticket) && (null != m_invite2)) {
            LinkedAccount invite = (LinkedAccount)m_invite2;
            // Rebinding uses the new ticket's controller; pending invites are skipped.
            if (!invite.isPending()) {
                SessionController controller = (SessionController)ticket;
                // CommonSink.notifyAll runs on the new ticket before the invite is bound to its
                // controller.
                CommonSink.notifyAll(ticket);
                invite.bind(controller);
            }
        }

        // The ticket is replaced last, so the checks above compare against the previous ticket.
        // Passing null clears it without copying or rebinding.
        m_ticket = ticket;
    }

    protected String                m_id;
    protected String                m_invite;
    protected InviteData           m_invite2;
    protected Ticket            m_ticket;
}
