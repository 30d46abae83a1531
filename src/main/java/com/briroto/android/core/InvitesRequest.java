package com.briroto.android.core;

import com.briroto.android.api.LocationSettings;
import com.briroto.android.api.Ticket;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.common.ItemList;

/**
 * This class implements a request to fetch and sync with the invites API call
 * @internal
 */
final class InvitesRequest extends RequestBase
{
    public InvitesRequest(BrirotoSession session)
    {
        this.session = session;
        // Captured at construction, not when sent. A value of 0 marks the first fetch, which omits
        // expired=true.
        this.sinceTime = this.session.getTimer().getDelay(true);
        this.includeSiblings = this.session.isSiblingsAllowed();
        this.invitesResponse = new InvitesResponse();
        this.response = this.invitesResponse;
    }

    /**
     * With sinceTime 1200 and siblings allowed, this writes
     * users/self/invites?only_views=true&since=1200&expired=true&siblings=true.
     */
    @Override
    public boolean appendTo(StringBuilder w)
    {
        // Only return ticket views
        w.append("users/self/invites?only_views=true");

        // Time since last refresh
        w.append("&since=");
        w.append(this.sinceTime);

        // If not the very first time, include expired tickets
        if (0 != this.sinceTime)
        {
            w.append("&expired=true");
        }

        if (this.includeSiblings)
        {
            w.append("&siblings=true");
        }

        return true;
    }

    @Override
    public boolean isActive()
    {
        // Did anything go wrong?
        String result = this.invitesResponse.result;
        if (!result.equals("ok"))
        {
            return false;
        }

        applyInvites(this.session, this.invitesResponse);
        return true;
    }

    @Override
    public void reset()
    {
        this.invitesResponse = new InvitesResponse();
        this.response = this.invitesResponse;
    }

    /**
     * Invites not matching a known ticket create a Ticket2 handed to the requests. Changed tickets
     * are updated and dispatched, the remaining owned tickets are re-checked, then the post rate
     * is applied.
     */
    public static void applyInvites(BrirotoSession session, InvitesResponse invitesResponse)
    {
        // If location profile is set apply it first
        if (null != invitesResponse.locationProfile)
        {
            LocationSettings settings = session.getLocationSettings();
            settings.clear();
            settings.setProfile(invitesResponse.locationProfile);
        }

        // Update last refresh time
        if (0 != invitesResponse.lastRefresh)
        {
            session.getTimer().setDelay(invitesResponse.lastRefresh);
        }

        CopyableVector<SessionController> changedTickets = new CopyableVector<>();
        long newDuration = 0;
        Session3 sess = (Session3)session.getSession();

        // Find invites
        int count = invitesResponse.tickets.size();
        for (int i = 0; i < count; ++i)
        {
            // Try to find the ticket
            Ticketing invite = invitesResponse.tickets.elementAt(i);
            String id = invite.getName();
            SessionController ticket = sess.findTicket(id);
            if (null != ticket)
            {
                Ticketing obj = ticket.findRecordByType(invite.getType());
                if (null != obj)
                {
                    // Check to see which properties are out of date
                    long expires = invite.getDuration();
                    int mode = invite.getMode();
                    int priority = invite.getPriority();
                    // Only a differing duration, mode or priority counts as a change. A ticket
                    // matched by several invites is recorded once.
                    if ((obj.getDuration() != expires) || (obj.getMode() != mode) || (obj.getPriority() != priority))
                    {
                        // Set the new properties
                        obj.setDuration(expires);
                        obj.setMode(mode);
                        obj.setPriority(priority);

                        // Remember that we changed this ticket
                        if (!changedTickets.contains(ticket))
                        {
                            changedTickets.addElement(ticket);
                        }

                        // Update the ticket timeout
                        if (ticket.isLocal() && (expires > newDuration))
                        {
                            newDuration = expires;
                        }
                    }

                    // Check to see if the level changed
                    int level = invite.getLevel();
                    // Level 0 means not provided. Only levels 4 and 8 dispatch an event.
                    if ((0 != level) && (obj.getLevel() != level))
                    {
                        obj.setLevel(level);

                        // Notify depending on level
                        if (4 == level)
                        {
                            ticket.dispatch(session, 4, 8192, ticket);
                        }
                        else if (8 == level)
                        {
                            ticket.dispatch(session, 4, 65536, ticket);
                        }
                    }
                }
            }
            else
            {
                // Unknown ticket: create it and hand it to the requests
                ticket = new Ticket2(false);
                ticket.setId(id);
                session.getRequests().add(ticket, true);
            }
        }

        if (invitesResponse.refreshHistory)
        {
            sess.resume();
        }

        // Set timeout based on longest ticket
        sess.setTimeoutAndForce(newDuration, true);

        // Update anything that changed
        count = changedTickets.size();
        // Changed tickets dispatch regardless of what updateState returns.
        for (int i = 0; i < count; ++i)
        {
            SessionController ticket = changedTickets.elementAt(i);
            ticket.updateState();

            ticket.dispatch(session, 4, 16384, ticket);
            session.dispatch(session, 1, 524288, ticket);
        }

        // Check the remaining owned tickets
        ItemList<Ticket> tickets = sess.getTickets();
        count = tickets.size();
        // Assumes owned tickets come first in the list; scanning stops at the first ticket that is
        // not owned.
        for (int i = 0; i < count; ++i)
        {
            // Get the ticket
            SessionController ticket = (SessionController)tickets.get(i);

            // If we're no longer looking at owned tickets, bail
            if (!ticket.isOwned())
            {
                break;
            }

            // Skip any tickets we just updated
            if (changedTickets.contains(ticket))
            {
                // Already dispatched above, so it is only dropped from changedTickets here.
                changedTickets.removeElement(ticket);
            }
            else if (ticket.updateState())
            {
                ticket.dispatch(session, 4, 16384, ticket);
                session.dispatch(session, 1, 524288, ticket);
            }
        }

        // Update the post rate
        if (0 != invitesResponse.postRate)
        {
            session.getState().setInterval((int)invitesResponse.postRate);
        }
    }

    private BrirotoSession session;
    private long sinceTime;
    private boolean includeSiblings;
    private InvitesResponse invitesResponse;
}
