/* briroto-gen */
// Stands in for com.briroto.android.api.InviteListener, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface InviteListener extends com.briroto.android.api.User, com.briroto.android.api.InviteData {
    boolean addListener(com.briroto.android.api.Listener a0);
    void addTicket(com.briroto.android.core.SessionController a0);
    void applyAccount(com.briroto.android.core.LinkedAccount a0, com.briroto.android.core.BrirotoSession a1);
    default void bind(Object a0) {  }
    boolean changeNickname(String a0);
    /** The server took the new name: it is synced now. */
    default void commitRename() { resetNameSynced(); }
    void dispatch(com.briroto.android.api.Session a0, int a1, int a2, Object a3);
    com.briroto.android.api.Ticket findTicket(String a0);
    /** Events fired on a user go to its subscribers (dispatch). */
    default void fireEvent(Object session, int type, int code, Object extra) { dispatch((com.briroto.android.api.Session) session, type, code, extra); }
    com.briroto.android.api.Ticket getActiveTicket();
    com.briroto.android.api.AuthInfo getAuthInfo();
    default com.briroto.android.core.Contact getContact() { return null; }
    /** The user's own controller is its primary ticket (null while it has none). */
    default com.briroto.android.core.SessionController getController() { return (com.briroto.android.core.SessionController) getPrimaryTicket(); }
    default com.briroto.android.api.Ticket getCurrentTicket() { return getActiveTicket(); }
    /** What the user shows is its primary ticket; null once it has no tickets left to track. */
    default Object getDisplay() { return getPrimaryTicket(); }
    /** The name shown for the user, which a rename request sends: the nickname. */
    default String getDisplayName() { return getNickname(); }
    /** A user's id is its own name (UserManager keys users by it and sets it through setId). */
    default String getId() { return getOwnName(); }
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    com.briroto.android.common.Copyable getLocation();
    String getNickname();
    /** A member's name, as a group invite's sender reads it: the nickname. */
    default String getName() { return getNickname(); }
    String getOwnName();
    com.briroto.android.api.Ticket getPrimaryTicket();
    com.briroto.android.core.BrirotoSession getSession();
    default com.briroto.android.api.Ticket getTicket() { return getPrimaryTicket(); }
    default com.briroto.android.core.AvatarImage getTicketData() { return null; }
    com.briroto.android.common.ItemList<com.briroto.android.api.Ticket> getTickets();
    default boolean hasLaunched() { return false; }
    default boolean hasSession() { return getSession() != null; }
    boolean isBusy();
    boolean isDeleted();
    boolean isLocal();
    default boolean isPending() { return false; }
    boolean isStarted();
    /** Reads the user from its stored map (apply); serialize writes it there (applyAt). */
    default void load(Object map) { apply((com.briroto.android.common.Document) map); }
    void apply(com.briroto.android.common.Document data);
    void applyAt(com.briroto.android.common.Document data, int options);
    /** Merges another instance of the same user into this one. */
    default void mergeFrom(Object user, Object session) { applyAccount((com.briroto.android.core.LinkedAccount) user, (com.briroto.android.core.BrirotoSession) session); }
    default void onActivated() {  }
    default void onDeactivated() {  }
    void onEntry(com.facebook.ads.internal.j.TicketEntry a0);
    default void onRegistered() {  }
    void onTicketUpdated(com.briroto.android.api.Ticket a0, com.facebook.ads.internal.j.TicketEntry a1);
    void onUpdate();
    void putValue(long a0, Object a1);
    boolean removeListener(com.briroto.android.api.Listener a0);
    void removeTicket(com.briroto.android.core.SessionController a0);
    default void reset() {  }
    void resetNameSynced();
    default void serialize(Object map, int options) { applyAt((com.briroto.android.common.Document) map, options); }
    default void setAccountName(String a0) {  }
    boolean setAvatar(com.briroto.android.lib.Image a0);
    default void setId(String id) { setOwnName(id); }
    default void setName(String name) { setNickname(name); }
    void setNickname(String a0);
    void setOwnName(String a0);
    void setSession(com.briroto.android.core.BrirotoSession a0);
    void start();
    default void track(Object a0) {  }
    void updateLocation(Object a0);
}
