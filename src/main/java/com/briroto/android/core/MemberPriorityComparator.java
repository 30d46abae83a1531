/*
 * Orders MemberEntry objects by a chain of rules. Members whose status is active come first, then
 * members that have a ticket. Among two members with tickets, one whose state has any 0x12 bit set
 * comes first, and after that the newer stamp comes first. Members equal on every rule compare as
 * 0.
 */
package com.briroto.android.core;

import com.briroto.android.api.MemberEntry;
import com.facebook.ads.internal.j.Ticket;

public final class MemberPriorityComparator implements MemberComparator
{
    @Override
    public final int compare(Object objA, Object objB)
    {
        int rel = 0;

        // Both arguments must be MemberEntry; anything else throws ClassCastException.
        MemberEntry inviteA = (MemberEntry)objA;
        MemberEntry inviteB = (MemberEntry)objB;
        if (inviteA.getStatus().isActive() && !inviteB.getStatus().isActive())
        {
            // A is active, put it first.
            rel = -1;
        }
        else if (inviteB.getStatus().isActive() && !inviteA.getStatus().isActive())
        {
            // B is active, put it first.
            rel = 1;
        }
        else
        {
            // Members with a ticket sort first.
            Ticket ticketA = inviteA.getTicket();
            Ticket ticketB = inviteB.getTicket();
            // When both tickets are null, neither branch runs and rel stays 0.
            if ((null == ticketA) || (null == ticketB))
            {
                // At least one member has no ticket.
                if (null != ticketA)
                {
                    rel = -1;
                }
                else if (null != ticketB)
                {
                    rel = 1;
                }
            }
            else
            {
                // Tickets with any of the 0x12 flags set sort first.
                int etaInfoA = ((ticketA.getState2() & 0x12) != 0) ? 1 : 0;
                int etaInfoB = ((ticketB.getState2() & 0x12) != 0) ? 1 : 0;
                if (etaInfoA != etaInfoB)
                {
                    if (0 != etaInfoA)
                    {
                        rel = -1;
                    }
                    else
                    {
                        rel = 1;
                    }
                }
                else
                {
                    long stampA = ticketA.getStamp();
                    long stampB = ticketB.getStamp();
                    // Stamps sort in descending order: stamps 200 and 100 give -1, so the larger
                    // stamp goes first. Explicit comparison avoids the overflow that subtracting
                    // long stamps could cause.
                    if (stampA > stampB)
                    {
                        rel = -1;
                    }
                    else if (stampA < stampB)
                    {
                        rel = 1;
                    }
                }
            }
        }
        return rel;
    }
}
