/*
 * Asks the server to expire one ticket at tickets/<id>/expire and applies the reply. On "ok", a
 * non-zero end_time becomes the new expire time. On error "incorrect_state", the expire time is
 * set to one unit before the session's current time. Other errors change nothing. reset swaps in a
 * fresh ExpireResponse.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.Ticket;

final class TicketExpireRequest extends RequestBase
{
    private SessionController ticket;
    private BrirotoSession session;
    private ExpireResponse expireResponse;

    public TicketExpireRequest(BrirotoSession platform, Ticket expired)
    {
        session = platform;
        // The Ticket passed in must be a SessionController, or this cast throws.
        ticket = (SessionController)expired;
        expireResponse = new ExpireResponse();
        response = expireResponse;
    }

    @Override
    public final boolean appendTo(StringBuilder builder)
    {
        builder.append("tickets/");
        builder.append(ticket.getId());
        builder.append("/expire");
        // No query string is opened, so buildUrl adds its parameter with '?'.
        return false;
    }

    @Override
    public final int getType()
    {
        return 2;
    }

    @Override
    public final boolean isActive()
    {
        boolean success;
        if (expireResponse.result.equals("ok"))
        {
            if (0 != expireResponse.endTime)
            {
                ticket.setExpireTime(expireResponse.endTime, true);
            }
            success = true;
        }
        else
        {
            if (expireResponse.error.equals("incorrect_state"))
            {
                ticket.setExpireTime(session.getTime() - 1, true);
            }
            success = false;
        }
        return success;
    }

    @Override
    public final void reset()
    {
        expireResponse = new ExpireResponse();
        response = expireResponse;
    }
}
