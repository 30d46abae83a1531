package com.briroto.android.core;

/**
 * This class implements a request to fetch and sync with the groups API call
 * @internal
 */
final class GroupsRequest extends RequestBase
{
    public GroupsRequest(BrirotoSession session)
    {
        this.session = session;
        this.groupsResponse = new GroupsResponse();
        this.response = this.groupsResponse;
    }

    @Override
    public boolean appendTo(StringBuilder w)
    {
        w.append("users/self/groups");
        return false;
    }

    /**
     * Besides checking the result, this applies the response to the ticket manager and session
     * data.
     */
    @Override
    public boolean isActive()
    {
        // Did anything go wrong?
        if (!this.groupsResponse.result.equals("ok"))
        {
            return false;
        }

        // Check what we got
        TicketManager mgr = (TicketManager)this.session.getTicketManager();
        int size = this.groupsResponse.groups.size();
        for (int i = 0; i < size; ++i)
        {
            // Does it exist?
            String id = this.groupsResponse.groups.elementAt(i);
            Ticket3 ticket = (Ticket3)mgr.findTicket(id);
            // An unknown id gets a new GroupImpl titled with the id and sort order 2, which is
            // then passed to addTicket and dropTicket.
            if (null == ticket)
            {
                // Create a new group for the unknown id
                ticket = new GroupImpl(false);
                ticket.setTitle(id);
                ticket.setSortOrder(2);

                mgr.addTicket(ticket);
                mgr.dropTicket(ticket);
            }
        }

        // Pauses when at least one group came back; clears the pause when none did.
        this.session.getSessionData().setPaused((size > 0));

        // If we got 0 groups back, make sure we stop the timer
        if (0 == size)
        {
            // With no groups, the manager's timer stops.
            mgr.stop();
        }

        return true;
    }

    @Override
    public void reset()
    {
        this.groupsResponse = new GroupsResponse();
        this.response = this.groupsResponse;
    }

    private BrirotoSession session;
    private GroupsResponse groupsResponse;
}
