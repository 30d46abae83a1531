package com.briroto.android.core;

import com.briroto.android.api.EventContext;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.common.Marker;

/**
 * flush, dispatch of an EventContext, and dispatch to a single TicketEntry.
 */
public interface Dispatcher extends Marker
{
    public void flush();

    public void dispatch(EventContext session);

    public void dispatchTo(TicketEntry entry);
}
