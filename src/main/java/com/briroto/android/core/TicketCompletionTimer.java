package com.briroto.android.core;

/**
 * Resumes the ticket when its completion timer runs.
 */
final class TicketCompletionTimer implements Runnable
{
    private Ticket2 ticket;
    final Ticket2 owner;

    public TicketCompletionTimer(Ticket2 ticket2, Ticket2 ticket1)
    {
        owner = ticket2;
        ticket = ticket1;
    }

    @Override
    public final void run()
    {
        Logger2.log(1, "[Ticket.CompletionTimer.run] Fired");
        // If the ticket has left its session, nothing happens and completionTimer is not cleared.
        if (null != ticket.m_session)
        {
            ticket.resume();
            ticket.m_completionTimer = null;
        }
    }
}
