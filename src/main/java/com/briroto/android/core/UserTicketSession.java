package com.briroto.android.core;

import com.briroto.android.api.Ticket;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.api.User;
import com.briroto.android.api.UserTicketPair;

/**
 * The internal data holder for user, ticket and session.
 */
final class UserTicketSession implements UserTicketPair
{
    /**
     * findInvite casts the user to LinkedAccount and the ticket to SessionController, so pairs
     * passed there must hold those types.
     */
    private User user;
    private Ticket ticket;
    private TicketEntry session;

    /**
     * Constructs the data holder for user, ticket and session.
     *
     * @param user         The entry user
     * @param ticket       The entry ticket
     * @param session      The entry session
     */
    public UserTicketSession(User user, Ticket ticket, TicketEntry session)
    {
        // Remember.
        this.user = user;
        this.ticket = ticket;
        this.session = session;
    }

    @Override
    public final User getUser()
    {
        return user;
    }

    @Override
    public final Ticket getTicket()
    {
        return ticket;
    }
}
