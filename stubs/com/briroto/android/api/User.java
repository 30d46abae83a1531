// Stands in for com.briroto.android.api.User, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface User {
    String getId();
    com.briroto.android.api.Ticket getPrimaryTicket();
    com.briroto.android.common.ItemList<com.briroto.android.api.Ticket> getTickets();
    boolean isLocal();
}
