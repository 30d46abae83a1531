/* briroto-gen */
// Stands in for com.briroto.android.api.InviteListener, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface InviteListener extends com.briroto.android.api.User, com.briroto.android.api.Ticket {
    boolean addListener(com.briroto.android.api.Listener a0);
    void addTicket(com.briroto.android.core.SessionController a0);
    void applyAccount(com.briroto.android.core.LinkedAccount a0, com.briroto.android.core.BrirotoSession a1);
    default void bind(Object a0) {  }
    boolean changeNickname(String a0);
    default void commitRename() {  }
    void dispatch(com.briroto.android.api.Session a0, int a1, int a2, Object a3);
    com.briroto.android.api.Ticket findTicket(String a0);
    default void fireEvent(Object a0, int a1, int a2, Object a3) {  }
    com.briroto.android.api.Ticket getActiveTicket();
    com.briroto.android.api.AuthInfo getAuthInfo();
    default com.briroto.android.core.Contact getContact() { return null; }
    default com.briroto.android.core.SessionController getController() { return null; }
    default com.briroto.android.api.Ticket getCurrentTicket() { return null; }
    default Object getDisplay() { return null; }
    default String getDisplayName() { return null; }
    default String getId() { return null; }
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    com.briroto.android.common.Copyable getLocation();
    String getNickname();
    String getOwnName();
    com.briroto.android.api.Ticket getPrimaryTicket();
    com.briroto.android.core.BrirotoSession getSession();
    default com.briroto.android.api.Ticket getTicket() { return null; }
    default com.briroto.android.core.AvatarImage getTicketData() { return null; }
    com.briroto.android.common.ItemList<com.briroto.android.api.Ticket> getTickets();
    default boolean hasLaunched() { return false; }
    default boolean hasSession() { return false; }
    boolean isBusy();
    default boolean isDeleted() { return false; }
    default boolean isLocal() { return false; }
    default boolean isPending() { return false; }
    boolean isStarted();
    default void load(Object a0) {  }
    default void mergeFrom(Object a0, Object a1) {  }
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
    default void serialize(Object a0, int a1) {  }
    default void setAccountName(String a0) {  }
    boolean setAvatar(com.briroto.android.lib.Image a0);
    default void setId(String a0) {  }
    default void setName(String a0) {  }
    void setNickname(String a0);
    void setOwnName(String a0);
    void setSession(com.briroto.android.core.BrirotoSession a0);
    void start();
    default void track(Object a0) {  }
    default void updateLocation(Object a0) {  }
}
