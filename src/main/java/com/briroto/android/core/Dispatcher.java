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

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default int getKeyShift() { return 0; }
    default long getTimeOffset() { return 0; }
    // briroto-gen end
}
