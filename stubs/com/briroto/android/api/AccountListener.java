/* briroto-gen */
// Stands in for com.briroto.android.api.AccountListener, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface AccountListener extends com.briroto.android.core.Agent, com.briroto.android.api.TicketList {
    default void addContact(Object a0) {  }
    default void addInvite(Object a0, boolean a1, boolean a2) {  }
    default void addSession(Object a0) {  }
    void addUser(com.briroto.android.core.LinkedAccount a0);
    void applyLocation(com.briroto.android.common.Copyable a0, boolean a1, boolean a2);
    default void commit(Object a0) {  }
    void deactivateUser(com.briroto.android.core.LinkedAccount a0);
    default Object findAccount(String a0) { return null; }
    com.briroto.android.api.Ticket findInvite(com.briroto.android.api.UserTicketPair a0);
    com.briroto.android.api.Ticket findTicketByAlias(String a0);
    com.briroto.android.api.User findUserByAlias(String a0);
    com.briroto.android.api.User findUserByName(String a0);
    default com.briroto.android.common.Vector getAccounts() { return null; }
    default com.briroto.android.core.LinkedAccount getActiveAccount() { return null; }
    com.briroto.android.common.ItemList<com.briroto.android.api.User> getActiveUsers();
    default java.util.Enumeration<com.briroto.android.api.Account> getEntries() { return null; }
    default com.briroto.android.common.ItemList<com.briroto.android.api.InviteHandle> getInvites() { return null; }
    default int getMode() { return 0; }
    default com.briroto.android.core.LinkedAccount getOrCreateAccount(String a0, boolean a1) { return null; }
    default com.briroto.android.core.LinkedAccount getOrCreateLinkedAccount(String a0, boolean a1) { return null; }
    com.briroto.android.core.LinkedAccount getOrCreateUser(String a0, boolean a1);
    int getRevision();
    default com.briroto.android.core.LinkedAccount getSelf() { return null; }
    com.briroto.android.api.TicketStore getSelfTicketStore();
    com.briroto.android.api.User getSelfUser();
    java.util.Enumeration<com.briroto.android.api.User> getTrackedUsers();
    boolean hasLiveTickets();
    void load(com.briroto.android.core.BrirotoSession a0, com.briroto.android.common.Document a1);
    com.briroto.android.core.LinkedAccount mergeUser(com.briroto.android.core.LinkedAccount a0);
    default void persist() {  }
    default void recordEvent(Object a0, Object a1, Object a2) {  }
    void refreshUser(com.briroto.android.core.LinkedAccount a0);
    default void register(Object a0, Object a1) {  }
    void registerTicket(com.briroto.android.api.User a0, com.briroto.android.api.Ticket a1);
    default void remove(Object a0) {  }
    void removeUser(com.briroto.android.core.LinkedAccount a0);
    void renameUser(com.briroto.android.core.LinkedAccount a0, String a1, String a2);
    void resetRevision();
    default com.briroto.android.core.LinkedAccount resolveUser(Object a0) { return null; }
    default void selectAccount(String a0, boolean a1) {  }
    void setSelfName(String a0, boolean a1);
    void setTrackingPaused(boolean a0);
    int startTracking(com.briroto.android.api.User a0);
    int stopTracking(com.briroto.android.api.User a0);
    default void storeUser(Object a0) {  }
    default void unlink(Object a0) {  }
    void unregisterTicket(com.briroto.android.api.Ticket a0);
    default void update(Object a0, String a1, Object a2) {  }
}
