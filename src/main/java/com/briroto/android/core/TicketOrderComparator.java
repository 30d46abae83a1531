package com.briroto.android.core;

import com.briroto.android.api.Ticket;

/**
 * Orders tickets: tickets in state 16 first, then the most recently created first.
 * @internal
 */
final class TicketOrderComparator implements TicketComparator2
{
    /**
     * State 16 sorts before any other state. Ties fall back to getCreated descending, so 500 comes
     * before 300. Equal pairs return 0 and keep their order, since Collections.sort is stable.
     */
    @Override
    public int compare(Object o1, Object o2)
    {
        // Grab our tickets
        Ticket ticket1 = (Ticket)o1;
        Ticket ticket2 = (Ticket)o2;

        // Are they both active?
        boolean active1 = (ticket1.getState() == 16);
        boolean active2 = (ticket2.getState() == 16);
        if (active1 != active2)
        {
            // One of them is not active. The active one comes first
            return active1 ? (-1) : 1;
        }

        long time1 = ticket1.getCreated();
        long time2 = ticket2.getCreated();
        // Comparing instead of subtracting avoids long overflow in the int result.
        if (time1 > time2)
        {
            return -1;
        }
        else if (time1 < time2)
        {
            return 1;
        }

        // are we equal?
        return 0;
    }
}
