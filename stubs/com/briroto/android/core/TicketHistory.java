/* briroto-gen */
// Stands in for com.briroto.android.core.TicketHistory, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface TicketHistory extends com.briroto.android.core.ContactManager, com.briroto.android.core.AuthorizerImpl {
    default void addAddress(String a0) {  }
    void addTicket(com.briroto.android.core.SessionController a0);
    void cancelTicket(com.briroto.android.core.SessionController a0);
    void close();
    void dispatchTickets(com.facebook.ads.internal.j.BrirotoEvent a0);
    com.facebook.ads.internal.j.Ticket findTicketById(String a0);
    int getRefreshInterval();
    com.facebook.ads.internal.j.Ticket getTicket(String a0);
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.Ticket> getTickets();
    boolean hasExpiredTicket(boolean a0);
    boolean isActive();
    boolean isPaused();
    boolean isTracking(com.facebook.ads.internal.j.Ticket a0);
    boolean isTrackingSince(com.facebook.ads.internal.j.Ticket a0, long a1);
    void markPaused();
    void onEntryRemoved(com.briroto.android.core.Ticketing a0);
    void onFlush();
    void onPacket(com.briroto.android.core.BrirotoSession a0);
    void onPacketSent(com.facebook.ads.internal.j.Ticket a0, com.briroto.android.core.Ticketing a1);
    void pause();
    void refresh();
    void removeTicket(com.briroto.android.core.SessionController a0);
    void requestRefresh();
    void resume();
    void sendTo(com.briroto.android.core.SyncState a0, boolean a1);
    void setPaused(boolean a0);
    void setRefreshInterval(int a0);
    void setTimeout(long a0);
    void setTimeoutAndForce(long a0, boolean a1);
    void start();
    void updateTicket(com.briroto.android.core.SessionController a0, int a1, com.briroto.android.hal.TableMap<Long, com.briroto.android.hal.TableMap<String, com.briroto.android.core.TicketEntry>> a2);
}
