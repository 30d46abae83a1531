/*
 * Orders users: a local user comes before every other user, then users with a primary ticket come
 * before users without one. Among those, a ticket in state 16 comes before others, and a newer
 * creation time comes first. Each tie falls through to the next test.
 */
package com.briroto.android.core;

import com.briroto.android.api.Ticket;
import com.briroto.android.api.User;

/**
 * User comparator: self user first, then by primary ticket state and time.
 */
final class UserOrderComparator implements UserComparator
{
    @Override
    public final int compare(Object lhs, Object rhs)
    {
        // Priority for self User
        User lUser = (User)lhs;
        User rUser = (User)rhs;
        if (lUser.isLocal())
        {
            return (rUser.isLocal())? 0: -1;
        }
        else if (rUser.isLocal())
        {
            return 1;
        }

        // A user without a primary ticket sorts after any user with one, and two such users tie.
        Ticket lTicket = lUser.getPrimaryTicket();
        Ticket rTicket = rUser.getPrimaryTicket();
        if (lTicket == null && rTicket == null)
        {
            return 0;
        }
        else if (lTicket == null)
        {
            return 1;
        }
        else if (rTicket == null)
        {
            return -1;
        }

        // Tickets in state 16 first.
        boolean lActive = lTicket.getState() == 16;
        boolean rActive = rTicket.getState() == 16;
        if (lActive != rActive)
        {
            return (lActive)? -1: 1;
        }

        // Otherwise, most recent to the top.
        long lTime = lTicket.getCreated();
        long rTime = rTicket.getCreated();
        // Created 200 against 100 returns -1, so the newer user sorts first.
        if (lTime > rTime)
        {
            return -1;
        }
        if (lTime < rTime)
        {
            return 1;
        }

        return 0;
    }
}
