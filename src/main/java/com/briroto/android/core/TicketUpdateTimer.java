/*
 * When run, flushes the ticket's packet handler through onFlush. It does so only if the ticket has
 * a started session and a packet handler, and otherwise does nothing.
 */
package com.briroto.android.core;

final class TicketUpdateTimer implements Runnable
{
    private Ticket2 ticket;

    public TicketUpdateTimer(Ticket2 ticket2)
    {
        ticket = ticket2;
    }

    @Override
    public final void run()
    {
        if ((null != ticket.m_session) && ticket.m_session.isStarted() && (null != ticket.m_packetHandler))
        {
            ticket.m_packetHandler.onFlush();
        }
    }
}
