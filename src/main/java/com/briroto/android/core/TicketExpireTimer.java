/*
 * Handles a ticket's expiry deadline. It clears m_startTimer first. If the ticket still has a
 * session, it reads the session timer's time and logs at level 4 when that time is still before
 * m_lExpireTime. It then passes the time to updateExpiry in every case, including a premature
 * firing.
 */
package com.briroto.android.core;

final class TicketExpireTimer implements Runnable
{
    private Ticket2 ticket;
    final Ticket2 owner;

    public TicketExpireTimer(Ticket2 ticket2, Ticket2 ticket1)
    {
        owner = ticket2;
        ticket = ticket1;
    }

    @Override
    public final void run()
    {
        Logger2.log(1, "[Ticket.ExpireTimer.run] Fired");
        ticket.m_startTimer = null;
        if (null != ticket.m_session)
        {
            PollTimer timer = ticket.m_session.getTimer();
            long time = timer.getTime();
            if (time < ticket.m_lExpireTime)
            {
                Logger2.log(4, "[Ticket.completeExpireTimer] Timer has fired prematurely");
            }
            ticket.updateExpiry(time);
        }
    }
}
