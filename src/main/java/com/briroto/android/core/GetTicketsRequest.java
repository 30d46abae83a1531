package com.briroto.android.core;

/**
 * Retrieve tickets request.
 */
final class GetTicketsRequest extends RequestBase
{
    private BrirotoSession session;
    private boolean includeInvites;
    private long minEndTime;

    private boolean includeAll;
    private boolean includeSiblings;

    private TicketsResponseParser ticketsResponse;

    /**
     * Constructs a new GetTicketsRequest object.
     * 
     * @param session           The current session object
     * @param includeInvites    Indicates if invites should be included
     * @param minEndTime        The minimum end time to look for
     */
    public GetTicketsRequest(BrirotoSession session, boolean includeInvites, long minEndTime)
    {
        this.session = session;
        this.includeInvites = includeInvites;
        this.minEndTime = minEndTime;
        // These flags are read once at construction. Later session changes do not alter this
        // request.
        this.includeAll = this.session.isFull();
        this.includeSiblings = this.session.isSiblingsEnabled();
        this.ticketsResponse = new TicketsResponseParser();
        this.response = this.ticketsResponse;
    }

    @Override
    public final int compareTo(SyncTarget target)
    {
        // Compare target.
        int ret = 0;
        if (target instanceof GetTicketsRequest) {
            // Match parameters.
            GetTicketsRequest request = (GetTicketsRequest)target;
            // Returns 4 only for another GetTicketsRequest with the same invites flag and minimum
            // end time. Otherwise it returns 0.
            boolean canMask = includeInvites == request.includeInvites &&
                              minEndTime == request.minEndTime;

            // Set result.
            if (canMask) {
                ret = 4;
            }
        }

        return ret;
    }

    @Override
    public final boolean appendTo(StringBuilder builder)
    {
        // Initialize request.
        boolean firstParam = false;
        builder.append("users/self/tickets");

        // Invites requested?
        if (includeInvites) {
            // Request everything.
            builder.append("?invites=true&properties=true");
            firstParam = true;
        }

        // Active tickets only?
        if (!includeAll) {
            // Yes.
            builder.append(firstParam? '&': '?');
            builder.append("state=active");
            firstParam = true;
        }

        // Handle siblings.
        if (includeSiblings) {
            // Yes.
            builder.append(firstParam? '&': '?');
            builder.append("siblings=true");
            firstParam = true;
        }

        // End time parameter?
        if (minEndTime > 0) {
            // Yes.
            builder.append(firstParam? '&': '?');
            builder.append("min_end_time=");
            builder.append(minEndTime);
            firstParam = true;
        }

        return firstParam;
    }

    @Override
    public final boolean isActive()
    {
        // Parse response.
        boolean okay = false;
        if (ticketsResponse.result.equals("ok")) {
            // Set version.
            ticketsResponse.syncState.lastSync = minEndTime;

            // Send to session.
            Session session2 = (Session)session.getSession();
            session2.sendTo(ticketsResponse.syncState, includeInvites);
            okay = true;
        }

        return okay;
    }

    @Override
    public final void reset()
    {
        // A fresh parser gives a retried request empty sync state.
        this.ticketsResponse = new TicketsResponseParser();
        this.response = this.ticketsResponse;
    }
}
