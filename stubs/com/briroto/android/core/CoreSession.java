/* briroto-gen */
// Stands in for com.briroto.android.core.CoreSession, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface CoreSession extends com.facebook.ads.internal.j.Session, com.briroto.android.core.BrirotoSession, com.briroto.android.core.Session, com.briroto.android.api.Session {
    default void addTaskListener(Object a0) {  }
    default void fireEvent(Object a0, int a1, int a2, Object a3) {  }
    default com.briroto.android.core.AccountController getAccountController() { return null; }
    default <R> R getAccountManager() { return null; }
    default <R> R getApiKey() { return null; }
    default <R> R getCurrentUser() { return null; }
    default com.briroto.android.core.UserCallback getFavoritesManager() { return null; }
    default <R> R getFeed() { return null; }
    default com.briroto.android.core.GroupManager getGroupManager() { return null; }
    default <R> R getInvitation() { return null; }
    default <R> R getRequestQueue() { return null; }
    default <R> R getSessionData() { return null; }
    default <R> R getState() { return null; }
    default com.briroto.android.common.ItemList<com.facebook.ads.internal.j.Ticket> getTicketManager() { return null; }
    default long getTime() { return 0; }
    default <R> R getWatcher() { return null; }
    default boolean isStarted() { return false; }
    default void removeTaskListener(Object a0) {  }
}
