/*
 * Fetches a group's events after its stored cursor and applies them. GroupSyncParser decides
 * whether the response is a full group object or an event list. When the result is "ok", isActive
 * replaces the group's state or replays each event: "join" adds a member, "leave" removes one, and
 * "invite" or "swap" add a member or update its role. reset installs a fresh parser for another
 * attempt.
 */
package com.briroto.android.core;

final class GroupEventsRequest extends RequestBase
{
    public GroupEventsRequest(BrirotoSession session, Ticket3 group)
    {
        m_session = session;
        m_group = group;
        m_groupId = group.getId();
        // The cursor is read once, from group.getDuration(), when the request is built.
        m_nextEventId = group.getDuration();

        // response and m_listener point at the same parser, so isActive reads what the request
        // machinery filled in.
        response = m_listener = new GroupSyncParser();
    }

    @Override
    public final boolean appendTo(StringBuilder url)
    {
        url.append("groups/");
        url.append(m_groupId);
        url.append("/events?next=");
        // For example, group "g1" with cursor 17 gives "groups/g1/events?next=17".
        url.append(m_nextEventId);

        return true;
    }

    @Override
    public final boolean isActive()
    {
        boolean success = false;

        if (m_listener.result.equals("ok"))
        {
            // A full group payload wins: it goes through the shared
            // GroupUpdateRequest.applyResponse, and no events are replayed.
            if (null != m_listener.groupResponse)
            {
                GroupUpdateRequest.applyResponse(m_session, m_group, m_listener.groupResponse);
            }
            else if (null != m_listener.eventsResponse)
            {
                EventListParser parser = m_listener.eventsResponse;
                Ticket3 group = m_group;
                // Only apply events while the group is attached to a session.
                if (null != group.getSession())
                {
                    // The parser's next cursor is stored before the events are replayed.
                    group.setCreated(parser.nextId);
                    int count = parser.events.size();
                    for (int ii=0; ii<count; ++ii)
                    {
                        // Get the event.
                        GroupEvent evt = parser.events.elementAt(ii);

                        // Check event type.
                        if (evt.type.equals("join"))
                        {
                            Logger2.log(3, "[GroupEvent.join] Group: " + m_groupId + " User: " + evt.memberId + " Invite: " + evt.inviteCode);
                            ContactStore info = new GroupMember();
                            info.setName(evt.memberId);
                            info.setPhone(evt.inviteCode);
                            group.addMember(info);
                        }
                        else if (evt.type.equals("leave"))
                        {
                            Logger2.log(3, "[GroupEvent.leave] Group: " + m_groupId + " User: " + evt.memberId);
                            // A leave for a member the group does not know is ignored.
                            ContactStore info = (ContactStore)group.findMember(evt.memberId);
                            if (null != info)
                            {
                                group.removeMember(info);
                            }
                        }
                        else if (evt.type.equals("invite") ||
                                 evt.type.equals("swap"))
                        {
                            Logger2.log(3, "[GroupEvent." + evt.type + "] Group: " + m_groupId + " User: " + evt.memberId + " Invite: " + evt.inviteCode);
                            ContactStore info = (ContactStore)group.findMember(evt.memberId);
                            // An unknown member is added with the invite code as its phone. A
                            // known member instead gets the code through addMemberWithRole.
                            if (null == info)
                            {
                                info = new GroupMember();
                                info.setName(evt.memberId);
                                info.setPhone(evt.inviteCode);
                                group.addMember(info);
                            }
                            else
                            {
                                group.addMemberWithRole(info, evt.inviteCode);
                            }
                        }
                    }
                }
            }

            // Success depends only on the "ok" result. A detached group still returns true without
            // changes.
            success = true;
        }

        return success;
    }

    @Override
    public final void reset()
    {
        // A fresh parser is needed so a retried request does not keep the groupResponse or
        // eventsResponse of the previous attempt.
        m_listener = new GroupSyncParser();
        response = m_listener;
    }

    private BrirotoSession		m_session;
    private Ticket3				m_group;
    private String              m_groupId;
    private long                m_nextEventId;

    private GroupSyncParser m_listener;
}
