/*
 * Asks the server to create a ticket for an existing SessionController and applies the answer to
 * that controller. Duration, source and request time are captured at construction, and appendTo
 * builds the create_ticket path from them. isActive reads the parsed FetchTicketResponse. On
 * success it copies id, times, message and entries onto the controller and informs the ticket
 * manager. On any failure it marks the controller with state 512 and removes it. isDirty keeps the
 * request alive within the manager's create timeout, and reset marks state 1024 and installs a
 * fresh parser.
 */
package com.briroto.android.core;

import com.briroto.android.api.Invitation;
import com.briroto.android.hal.CopyableHashtable;
import com.briroto.android.hal.StringUtils;

final class TicketCreateRequest extends RequestBase
{
    private FetchTicketResponse ticketResponse;
    private SessionController controller;
    private BrirotoSession session;
    private Session ticketSession;
    private String source;
    private int duration;
    private long requestTime;

    public TicketCreateRequest(BrirotoSession platform, SessionController ticket)
    {
        session = platform;
        controller = ticket;
        // The session's ticket manager must be a Session, or this cast throws.
        ticketSession = (Session)session.getTicketManager();
        duration = controller.getDuration();
        source = controller.getSource();
        requestTime = platform.getTime();
        ticketResponse = new FetchTicketResponse();
        response = ticketResponse;
    }

    @Override
    public final boolean appendTo(StringBuilder builder)
    {
        // The path already opens a query string, so appendTo returns true and buildUrl adds its
        // own parameter with '&'.
        builder.append("users/self/create_ticket?properties=true&duration=");
        builder.append(duration);
        if (!StringUtils.isEmpty(source))
        {
            builder.append("&source=");
            // A source longer than 8 characters is shortened and stored back, so later calls reuse
            // the shortened value. It is URL-encoded on every call.
            if (source.length() > 8)
            {
                source = StringUtils.truncate(source, 8);
            }
            builder.append(StringUtils.urlEncode(source));
        }

        return true;
    }

    @Override
    public final int getType()
    {
        return 2;
    }

    @Override
    public final boolean isReady()
    {
        return true;
    }

    @Override
    public final boolean isActive()
    {
        boolean success;
        // Success requires result "ok" and a parsed ticket with a non-empty id. Both failure
        // branches below take the same path.
        if (ticketResponse.result.equals("ok"))
        {
            if (null != ticketResponse.ticketSync && !StringUtils.isEmpty(ticketResponse.ticketSync.ticket.getId()))
            {
                /* Copy details from parsed ticket into existing controller */
                SessionController ticket = ticketResponse.ticketSync.ticket;

                // The old duration and the old entry map are saved before being overwritten, so
                // updateTicket receives both the previous and the new state.
                int oldTicketDuration = controller.getDuration();

                controller.setId(ticket.getId());
                controller.setStartTime(ticket.getStartTime());
                controller.setExpireTime(ticket.getExpireTime(), true);
                controller.setMessage(ticket.getMessage());

                com.briroto.android.hal.TableMap<Long, com.briroto.android.hal.TableMap<String, TicketEntry>> disps = controller.getEntryMap();

                controller.setEntries(ticket.getEntryMap());

                ticketSession.updateTicket(controller, oldTicketDuration, disps);
                success = true;
            }
            else
            {
                /* Update state and propagation to the session */
                updateState(512);
                success = false;
            }
        }
        else
        {
            /* Update state and propagation to the session */
            updateState(512);
            success = false;
        }
        return success;
    }

    @Override
    public final boolean isDirty()
    {
        // This returns true when no timeout is configured, or while the time since construction is
        // under the timeout. With a timeout of 30000 and requestTime 1000, it is true at 25000
        // (24000 elapsed) and false at 32000.
        return (!ticketSession.hasCreateTimeout() ||
                ((session.getTime() - requestTime) < ticketSession.getCreateTimeout()));
    }

    @Override
    public final void reset()
    {
        // Cancelling marks state 1024 and drops the old parser, because it still holds the
        // previous reply.
        Logger2.log(1, "[TicketCreate.cancel]");

        /* Update state and propagation to the session */
        updateState(1024);

        /* Recreate parser */
        ticketResponse = new FetchTicketResponse();
        response = ticketResponse;
    }

    private void updateState(int state)
    {
        // The state change, the event 4 with flag 1048576 and the removal all happen only while
        // the session is started. Otherwise the controller is left untouched.
        if (session.isStarted())
        {
            controller.setState(state);
            controller.eventsOccurred(session, 4, 1048576, controller);
            ticketSession.removeTicket(controller);
        }
    }
}
