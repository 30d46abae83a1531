/* briroto-gen */
// Stands in for com.briroto.android.api.AccountListener, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface AccountListener {
    void addUser(com.briroto.android.core.LinkedAccount a0);
    void applyLocation(com.briroto.android.common.Copyable a0, boolean a1, boolean a2);
    void deactivateUser(com.briroto.android.core.LinkedAccount a0);
    com.briroto.android.api.Ticket findInvite(com.briroto.android.api.UserTicketPair a0);
    com.briroto.android.api.Ticket findTicketByAlias(String a0);
    com.briroto.android.api.User findUserByAlias(String a0);
    com.briroto.android.api.User findUserByName(String a0);
    com.briroto.android.common.ItemList<com.briroto.android.api.User> getActiveUsers();
    com.briroto.android.core.LinkedAccount getOrCreateUser(String a0, boolean a1);
    int getRevision();
    com.briroto.android.api.TicketStore getSelfTicketStore();
    com.briroto.android.api.User getSelfUser();
    java.util.Enumeration<com.briroto.android.api.User> getTrackedUsers();
    boolean hasLiveTickets();
    void load(com.briroto.android.core.BrirotoSession a0, com.briroto.android.common.Document a1);
    com.briroto.android.core.LinkedAccount mergeUser(com.briroto.android.core.LinkedAccount a0);
    void refreshUser(com.briroto.android.core.LinkedAccount a0);
    void registerTicket(com.briroto.android.api.User a0, com.briroto.android.api.Ticket a1);
    void removeUser(com.briroto.android.core.LinkedAccount a0);
    void renameUser(com.briroto.android.core.LinkedAccount a0, String a1, String a2);
    void resetRevision();
    void setSelfName(String a0, boolean a1);
    void setTrackingPaused(boolean a0);
    int startTracking(com.briroto.android.api.User a0);
    int stopTracking(com.briroto.android.api.User a0);
    void unregisterTicket(com.briroto.android.api.Ticket a0);
}
