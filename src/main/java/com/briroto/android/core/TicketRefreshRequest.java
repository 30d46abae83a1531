/*
 * Appends data to a ticket through AppendDataRequest, then calls resume on the ticket when the
 * parsed result is "ok". isActive runs the parent's handling first and returns true whatever the
 * result. compareTo treats every target as equal.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;

final class TicketRefreshRequest extends AppendDataRequest
{
    protected SessionController platform;

    public TicketRefreshRequest(BrirotoSession brirotoSession, SessionController ticket2, Document data)
    {
        super(brirotoSession, ticket2.getId(), data);
        platform = ticket2;
    }

    @Override
    public final boolean isActive()
    {
        super.isActive();
        if (dataResponse.result.equals("ok"))
        {
            platform.resume();
        }
        return true;
    }

    @Override
    public final int compareTo(SyncTarget target)
    {
        return 0;
    }
}
