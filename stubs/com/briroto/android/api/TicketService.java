/* briroto-gen */
// Stands in for com.briroto.android.api.TicketService, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface TicketService {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void dispatchDelayed(long a0, Object a1);
    void dispatchEvent(com.briroto.android.api.Session a0, int a1, int a2, Object a3);
    com.briroto.android.api.GroupHandle findByName(String a0);
    com.briroto.android.api.GroupHandle findOrCreateGroup(String a0);
    com.briroto.android.api.GroupHandle findTicket(String a0);
    java.util.Enumeration<com.briroto.android.api.GroupHandle> getGroups();
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    boolean hasActiveGroup();
    default boolean hasTickets(boolean a0) { return false; }
    default boolean isActive() { return false; }
    boolean isTracked(com.briroto.android.api.GroupHandle a0);
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
}
