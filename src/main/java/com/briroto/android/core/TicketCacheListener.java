package com.briroto.android.core;

import com.briroto.android.api.EventSource;
import com.facebook.ads.internal.j.BrirotoEvent;

/**
 * Event listener that clears the ticket cache when tickets change.
 */
final class TicketCacheListener implements BrirotoEvent
{
    /**
     * UserManager passes the self ticket's history, so only that history is cleared.
     */
    private LocationHistory ticketCache;
    
    /**
     * Constructs a new TicketCacheListener object.
     * 
     * @param ticketCache Location history to clear
     */
    public TicketCacheListener(LocationHistory ticketCache)
    {
        this.ticketCache = ticketCache;
    }
    
    @Override
    public final void onEvent(EventSource session, int which, int what, Object info)
    {
        // Are tickets being cleared?
        if (65538 == which && (what & 0x2000) != 0)
        {
            // Clear the ticket cache
            ticketCache.getItems().clear();
        }
    }
}
