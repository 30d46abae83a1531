// Stands in for com.briroto.android.core.TicketingImpl, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface TicketingImpl extends com.briroto.android.core.Ticketing {
    int getCount();
}
