/* briroto-gen */
// Stands in for com.briroto.android.api.TicketStore, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface TicketStore {
    com.facebook.ads.internal.j.Ticket findTicket(String id);
    default Object findTicketById(String id) { return findTicket(id); }
    default com.briroto.android.common.ItemList<com.briroto.android.api.Ticket> getTickets() { return null; }
}
