// Stands in for com.briroto.android.core.Session3, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Session3 extends com.briroto.android.core.Roster {
    com.briroto.android.core.SessionController findTicket(String a0);
    com.briroto.android.common.ItemList<com.briroto.android.api.Ticket> getTickets();
    void resume();
    void setTimeoutAndForce(long a0, boolean a1);
}
