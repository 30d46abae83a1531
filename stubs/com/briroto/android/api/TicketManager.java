/* briroto-gen */
// Stands in for com.briroto.android.api.TicketManager, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface TicketManager {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    default com.briroto.android.common.ItemList<com.facebook.ads.internal.j.Ticket> getTickets() { return null; }
    default void record(Object a0, int a1, int a2, Object a3) {  }
}
