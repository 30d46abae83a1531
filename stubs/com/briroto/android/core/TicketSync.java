/* briroto-gen */
// Stands in for com.briroto.android.core.TicketSync, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class TicketSync {
    public long maxTime;
    public com.briroto.android.core.SessionController ticket;
    public TicketSync() {}
    public TicketSync(Object a0) {}
}
