/* briroto-gen */
// Stands in for com.briroto.android.api.TicketManager, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface TicketManager {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    default com.briroto.android.common.ItemList<com.facebook.ads.internal.j.Ticket> getTickets() { return null; }
    /** Records an event: it is dispatched to the manager's listeners (GroupManager.eventsOccurred). */
    default void record(Object session, int type, int code, Object extra) { eventsOccurred(session, type, code, extra); }
    void eventsOccurred(Object session, int type, int code, Object extra);
}
