/*
 * Fetches one group's details from "groups/<encoded id>" into a GroupDetailsParser. On "ok",
 * applyResponse updates the group. Otherwise the group gets sort order 1, is removed from the
 * ticket manager, and an event of type 10, code 1 is dispatched on it. GroupEventsRequest reuses
 * applyResponse for group payloads.
 */
package com.briroto.android.core;

import com.briroto.android.hal.StringUtils;

final class GroupUpdateRequest extends RequestBase
{
    public GroupUpdateRequest(BrirotoSession session, Ticket3 group)
    {
        m_session = session;
        m_group = group;
        m_groupId = m_group.getId();

        response = m_listener = new GroupDetailsParser();
    }

    @Override
    public final boolean appendTo(StringBuilder url)
    {
        url.append("groups/");
        // The id is URL-encoded here, unlike the group URLs built in GroupEventsRequest and
        // CreateInviteRequest.
        url.append(StringUtils.encode(m_groupId));
        return false;
    }

    @Override
	public final boolean isActive()
	{
        boolean success = false;

        GroupDetailsParser parser = m_listener;
        if (parser.result.equals("ok"))
        {
            applyResponse(m_session, m_group, parser);
            success = true;
        }
        else
        {
            m_group.setSortOrder(1);
            TicketManager manager = (TicketManager)m_session.getTicketManager();
            manager.removeTicket(m_group);
            m_group.dispatchEvent(m_session, 10, 1, m_group);
        }

        return success;
	}

    @Override
    public final void reset()
    {
        m_listener = new GroupDetailsParser();
        response = m_listener;
    }

    static public void applyResponse(BrirotoSession session, Ticket3 ticket, GroupDetailsParser response)
    {
        // Only update the group while it is attached to a session.
        if (null != ticket.getSession())
        {
            // Event flags: 256 when the group's kind is 2, and 0x80000 when a name was applied.
            // For example, a kind-2 group that is renamed dispatches 0x80100. With neither flag
            // set, no event is sent.
            int type = 0;
            if (2 == ticket.getKind())
            {
                type |= 256;
            }

            // The stored cursor is one past the parsed value, so "events": 41 stores 42.
            ticket.setCreated(response.eventCursor + 1);

            if (!StringUtils.isEmpty(response.name))
            {
                ticket.setNote(response.name);
                type |= 0x80000;
            }

            // Members are replaced wholesale with the parsed list, and sort order 4 is set on
            // every applied response.
            ticket.setMembers(response.members);
            ticket.setSortOrder(4);

            if (0 != type)
            {
                ticket.dispatchEvent(session, 10, type, ticket);
            }
        }
    }

    private BrirotoSession		m_session;
    private Ticket3				m_group;
    private String 				m_groupId;

    private GroupDetailsParser m_listener;
}
