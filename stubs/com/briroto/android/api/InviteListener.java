/* briroto-gen */
// Stands in for com.briroto.android.api.InviteListener, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface InviteListener {
    boolean addListener(com.briroto.android.api.Listener a0);
    void addTicket(com.briroto.android.core.SessionController a0);
    void applyAccount(com.briroto.android.core.LinkedAccount a0, com.briroto.android.core.SessionPrivate a1);
    boolean changeNickname(String a0);
    void dispatch(com.briroto.android.api.Session a0, int a1, int a2, Object a3);
    com.briroto.android.api.Ticket findTicket(String a0);
    com.briroto.android.api.Ticket getActiveTicket();
    com.briroto.android.api.AuthInfo getAuthInfo();
    com.briroto.android.common.ItemList<com.briroto.android.api.Listener> getListeners();
    com.briroto.android.common.Copyable getLocation();
    String getNickname();
    String getOwnName();
    com.briroto.android.api.Ticket getPrimaryTicket();
    com.briroto.android.core.SessionPrivate getSession();
    com.briroto.android.common.ItemList<com.briroto.android.api.Ticket> getTickets();
    boolean isBusy();
    boolean isStarted();
    void onEntry(com.facebook.ads.internal.j.TicketEntry a0);
    void onTicketUpdated(com.briroto.android.api.Ticket a0, com.facebook.ads.internal.j.TicketEntry a1);
    void onUpdate();
    void putValue(long a0, Object a1);
    boolean removeListener(com.briroto.android.api.Listener a0);
    void removeTicket(com.briroto.android.core.SessionController a0);
    void resetNameSynced();
    boolean setAvatar(com.briroto.android.lib.Image a0);
    void setNickname(String a0);
    void setOwnName(String a0);
    void setSession(com.briroto.android.core.SessionPrivate a0);
    void start();
}
