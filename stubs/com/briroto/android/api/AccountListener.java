/* briroto-gen */
// Stands in for com.briroto.android.api.AccountListener, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface AccountListener extends com.briroto.android.core.Agent, com.briroto.android.api.TicketList {
    default void addContact(Object a0) {  }
    /** With no accounts yet, a fresh location is applied as the self user's (applyLocation). */
    default void addInvite(Object location, boolean trackChange, boolean fromListener) { applyLocation((com.briroto.android.common.Copyable) location, trackChange, fromListener); }
    default void addSession(Object a0) {  }
    /** The signed-in account's info is the self user's. */
    default com.briroto.android.api.AccountInfo getAccountInfo() { return (com.briroto.android.api.AccountInfo) getSelfUser(); }
    void addUser(com.briroto.android.core.LinkedAccount a0);
    void applyLocation(com.briroto.android.common.Copyable a0, boolean a1, boolean a2);
    /** A user's changes are committed by persisting the users. */
    default void commit(Object user) { persist(); }
    void deactivateUser(com.briroto.android.core.LinkedAccount a0);
    /** A user added under that name (addUser), or null. */
    default Object findAccount(String name) { return findUserByName(name); }
    com.briroto.android.api.Ticket findInvite(com.briroto.android.api.UserTicketPair a0);
    com.briroto.android.api.Ticket findTicketByAlias(String a0);
    com.briroto.android.api.User findUserByAlias(String a0);
    com.briroto.android.api.User findUserByName(String a0);
    default com.briroto.android.common.Vector getAccounts() { return null; }
    /** The account in use is the self user. */
    default com.briroto.android.core.LinkedAccount getActiveAccount() { return getSelf(); }
    com.briroto.android.common.ItemList<com.briroto.android.api.User> getActiveUsers();
    default java.util.Enumeration<com.briroto.android.api.Account> getEntries() { return null; }
    default com.briroto.android.common.ItemList<com.briroto.android.api.InviteHandle> getInvites() { return null; }
    default int getMode() { return 0; }
    default com.briroto.android.core.LinkedAccount getOrCreateAccount(String userId, boolean create) { return getOrCreateUser(userId, create); }
    default com.briroto.android.core.LinkedAccount getOrCreateLinkedAccount(String userId, boolean create) { return getOrCreateUser(userId, create); }
    com.briroto.android.core.LinkedAccount getOrCreateUser(String a0, boolean a1);
    int getRevision();
    default com.briroto.android.core.LinkedAccount getSelf() { return (com.briroto.android.core.LinkedAccount) getSelfUser(); }
    com.briroto.android.api.TicketStore getSelfTicketStore();
    com.briroto.android.api.User getSelfUser();
    java.util.Enumeration<com.briroto.android.api.User> getTrackedUsers();
    boolean hasLiveTickets();
    void load(com.briroto.android.core.BrirotoSession a0, com.briroto.android.common.Document a1);
    com.briroto.android.core.LinkedAccount mergeUser(com.briroto.android.core.LinkedAccount a0);
    void persist();
    default void recordEvent(Object a0, Object a1, Object a2) {  }
    void refreshUser(com.briroto.android.core.LinkedAccount a0);
    default void register(Object user, Object ticket) { registerTicket((com.briroto.android.api.User) user, (com.briroto.android.api.Ticket) ticket); }
    void registerTicket(com.briroto.android.api.User a0, com.briroto.android.api.Ticket a1);
    /** Drops a user (removeUser), or a ticket that a user let go (unregisterTicket, the counterpart of register). */
    default void remove(Object item) {
        if (item instanceof com.briroto.android.core.LinkedAccount) {
            removeUser((com.briroto.android.core.LinkedAccount) item);
        } else {
            unregisterTicket((com.briroto.android.api.Ticket) item);
        }
    }
    void removeUser(com.briroto.android.core.LinkedAccount a0);
    void renameUser(com.briroto.android.core.LinkedAccount a0, String a1, String a2);
    void resetRevision();
    /** The known instance of a user: registered when new, else merged into the one held (null without an id). */
    default com.briroto.android.core.LinkedAccount resolveUser(Object user) { return mergeUser((com.briroto.android.core.LinkedAccount) user); }
    /** Logging in under a name makes it the self user's name (setSelfName). */
    default void selectAccount(String name, boolean persist) { setSelfName(name, persist); }
    void setSelfName(String a0, boolean a1);
    void setTrackingPaused(boolean a0);
    int startTracking(com.briroto.android.api.User a0);
    int stopTracking(com.briroto.android.api.User a0);
    default void storeUser(Object user) { persist(); }
    /** A refresh flag for the user reloads its info from the server (refreshUser). */
    default void unlink(Object user) { refreshUser((com.briroto.android.core.LinkedAccount) user); }
    void unregisterTicket(com.briroto.android.api.Ticket a0);
    /** A user's name changed from oldName (for the given reason). */
    default void update(Object user, String oldName, Object reason) { renameUser((com.briroto.android.core.LinkedAccount) user, oldName, (String) reason); }
}
