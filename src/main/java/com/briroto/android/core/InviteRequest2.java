package com.briroto.android.core;

import com.briroto.android.api.Contact;
import com.briroto.android.api.EventListener;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.common.Copyable;
import com.briroto.android.common.ItemList;

/**
 * Request for "invites/<code>". The response is parsed into an InviteResponse2, and isActive then
 * dispatches on whichever invite kind the response carried.
 */
class InviteRequest2 extends RequestBase
{
    /**
     * Create invite request and populate it with necessary data.
     */
    public InviteRequest2(BrirotoSession context, String inviteCode, com.briroto.android.api.EventSource listener, int flags, TicketEntry owner)
    {
        // Initialize
        m_context = context;
        m_inviteCode = inviteCode;
        m_listener = listener;
        m_successEvent = 2;
        m_successCode = 1;
        m_errorCode = 2;
        m_flags = flags;
        m_owner = owner;

        // Starts true, so appendTo never sends "limit=0" unless a subclass clears it.
        m_limited = true;

        // Extract individual flags
        m_propertiesOnly = 0 != (m_flags & 1);
        m_withUser = 0 != (m_flags & 2);

        // Set cursor
        m_nextCursor = (long)0;

        // Set trail flag
        m_fullTrail = m_context.getSessionData().isEnabled();

        m_response = new InviteResponse2();
        // The typed field and the base's response must point at the same object, and reset has to
        // redo both.
        response = m_response;
    }

    @Override
    public final boolean appendTo(StringBuilder sb)
    {
        sb.append("invites/");
        sb.append(m_inviteCode);

        // The first query parameter starts with '?', the following ones with '&'
        char separator = '?';

        // In properties mode the limit and cursor parameters are never sent.
        if (m_propertiesOnly)
        {
            sb.append("/properties");
        }
        else
        {
            if (!m_limited)
            {
                sb.append(separator).append("limit=0");
                separator = '&';
            }
            if ((long)0 != m_nextCursor)
            {
                sb.append(separator).append("next=").append(m_nextCursor);
                separator = '&';
            }
        }

        if (m_fullTrail)
        {
            sb.append(separator).append("full_trail=true");
            separator = '&';
        }

        return ('&' == separator);
    }

    @Override
    public boolean isReady()
    {
        return true;
    }

    @Override
    public final boolean isActive()
    {
        boolean canContinue = false;

        if (m_response.result.equals("ok"))
        {
            // If this is a ticket, then handle as a ticket
            if (null != m_response.ticketInvite)
            {
                canContinue = handleTicketInvite();
            }
            // If this is a group, then handle as a group ticket
            else if (null != m_response.groupInvite)
            {
                canContinue = handleGroupInvite();
            }
            // If this is a ticket request, then handle as a ticket request
            else if (null != m_response.ticketRequest)
            {
                canContinue = handleTicketRequest();
            }

            // If we have a listener, write the appropriate success code
            if (null != m_listener && 0 != m_successCode && (canContinue || null == m_response.groupInvite))
            {
                m_listener.dispatchEvent(m_context, m_successEvent, m_successCode, m_inviteCode);
            }
        }
        // Response failed, see if the invite code was rejected
        else if (m_response.error.equals("invite_code"))
        {
            canContinue = handleFailure();
        }
        else
        {
            // If we don't understand the error, just move on
            canContinue = true;
        }

        return canContinue;
    }

    @Override
    public final void reset()
    {
        m_response = new InviteResponse2();
        response = m_response;
    }

    /**
     * Stamps the invite code as both id and invite code, makes the current user the owner and
     * seeds the member's location. Then it either reports the session (properties mode) or adds
     * it. Always returns true.
     */
    protected boolean handleTicketInvite()
    {
        // Retrieve invited user, ticket, and invite code
        AccountController accountController = m_context.getAccountController();
        LinkedAccount user = m_response.ticketInvite.member;
        SessionController eta = m_response.ticketInvite.eta;
        LocationHistory history = eta.getHistory();
        // getLast is only reached when the history holds at least one entry.
        if (history.size() > 0)
        {
            // Grab last location history entry from ETA since it exists
            user.setLocation(history.getItems().getLast());
        }

        eta.setInviteCode(m_inviteCode);
        eta.setId(m_inviteCode);
        eta.setOwner(m_context.getCurrentUser());

        // Grab reply if one was present
        SessionController reply = m_response.ticketInvite.reply;
        if (null != reply)
        {
            applyInviteCode(reply);
            eta.setReply(reply);
        }

        // Set reference information
        String ref = m_response.ticketInvite.reference;
        if (!StringUtils.isEmpty(ref))
        {
            eta.setReference(ref);
        }

        // Check if user is known
        user = accountController.resolveUser(user);
        if (null != user)
        {
            UserTicketSession session = new UserTicketSession(user, eta, m_owner);
            if (m_propertiesOnly)
            {
                eta.setTimestamp(0L);

                // Report the session if the user does not hold this invite code yet
                if (null == user.findTicket(m_inviteCode))
                {
                    m_context.fireEvent(m_context, 1, 4194304, session);
                }
            }
            else
            {
                accountController.addSession(session);

                // If requested, also add the user
                if (m_withUser)
                {
                    accountController.addContact((Contact)user);
                }
            }
        }

        // Move on to next handler
        return true;
    }

    /**
     * A missing group name counts as a rejected code. A group that is already known or pending
     * adds nothing and returns true. Otherwise a new group is created, labelled with the invite
     * code and titled with the group name.
     */
    protected boolean handleGroupInvite()
    {
        GroupInfoParser groupInvite = m_response.groupInvite;
        if (StringUtils.isEmpty(groupInvite.group))
        {
            return handleFailure();  // We're done with this invite code
        }
        // See if we have this group already
        GroupManager ticketController = (GroupManager)m_context.getTicketManager();
        if (null != ticketController.findByName(groupInvite.group))
        {
            return true; // We're done, we already have this group
        }

        // See if this group is already known as an invited one
        if (null != ticketController.findTicket(m_inviteCode))
        {
            return true;
        }
        // New group to me
        else
        {
            // Generate our GROUP ticket
            Ticket3 ticket = new GroupImpl(false);
            ticket.setLabel(m_inviteCode);
            // The group is registered before its title, members and sort order are set. The event
            // below fires only after all of them are set.
            ticketController.addTicket(ticket);
            ticket.setTitle(groupInvite.group);
            GroupMember gm;
            String sender = groupInvite.m_member.getName();
            if( !StringUtils.isEmpty(sender)) {
                gm = new GroupMember((byte) 0);
                gm.setName(sender);
                ticket.addMember(gm);
            }
            ticket.setSortOrder( 3 );


            // New ticket added notify
            ticketController.dispatchEvent(m_context, 9, 2, ticket);

            return true;
        }
    }

    /**
     * Builds a session from the request's member and ticket and announces it. Always returns true.
     */
    protected boolean handleTicketRequest()
    {
        // Retrieve requesting user, ticket, and invite code
        AccountController accountController = m_context.getAccountController();
        LinkedAccount user = m_response.ticketRequest.m_member;
        SessionController eta = m_response.ticketRequest.m_ticket;

        // Apply invite code to each ticket if session list is present
        if (null != eta)
        {
            eta.setInviteCode(m_inviteCode);
            applyInviteCode(eta);
        }

        // Construct session with ticket
        user = accountController.resolveUser(user);
        UserTicketSession session = new UserTicketSession(user, eta, m_owner);

        // Notify about this new ticket arrival
        m_context.fireEvent(m_context, 1, 8388608, session);

        // Move on to next handler
        return true;
    }

    /**
     * Reports the error code under the same event id as success. Returning false tells isActive to
     * stop with this code.
     */
    protected boolean handleFailure()
    {
        if (null != m_listener)
        {
            m_listener.dispatchEvent(m_context, m_successEvent, m_errorCode, m_inviteCode);
        }

        return false;   // We're done with this invite code
    }

    /**
     * Stamps the invite code on every ticket in the list. A null list is treated as empty.
     */
    private void applyInviteCode(SessionController eta)
    {
        ItemList<TicketEntry> tickets = eta.getTickets();
        int ticketCount = (null == tickets) ? 0 : tickets.count();
        for (int t = 0; t < ticketCount; ++t)
        {
            ((Ticketing)tickets.get(t)).setInviteCode(m_inviteCode);
        }
    }

    protected BrirotoSession m_context;
    protected InviteResponse2 m_response;
    private com.briroto.android.api.EventSource m_listener;
    protected String m_inviteCode;
    private TicketEntry m_owner;
    private int m_flags;
    private boolean m_propertiesOnly;
    private boolean m_withUser;
    private boolean m_fullTrail;
    protected boolean m_limited;
    protected long m_nextCursor;
    protected int m_successEvent;
    protected int m_successCode;
    protected int m_errorCode;
}
