// Stands in for com.briroto.android.api.Authorizer, a class of the location-sharing SDK that the first commit lacks:
// the session's ticket registry as the notifications see it (HistoryManager implements it through TicketHistory).
package com.briroto.android.api;

public interface Authorizer {
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.Ticket> getTickets();
    boolean isReady();
    default boolean isAuthorized() { return isReady(); }
}
