/* briroto-gen */
// Stands in for com.briroto.android.core.SessionPrivate, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface SessionPrivate extends com.briroto.android.api.Session, com.briroto.android.core.BrirotoSession, com.briroto.android.api.Job {
    default void dispatch(Object a0, int a1, int a2, Object a3) {  }
    default com.briroto.android.core.AccountController getAccountController() { return null; }
    default <R> R getAvatarLoader() { return null; }
    default long getConfig() { return 0; }
    default com.briroto.android.api.LocationSettings getLocationSettings() { return null; }
    default <R> R getRequests() { return null; }
    default com.briroto.android.core.Session3 getSession() { return null; }
    default <R> R getSessionData() { return null; }
    default <R> R getState() { return null; }
    default com.briroto.android.core.TicketManager getTicketManager() { return null; }
    default long getTime() { return 0; }
    default <R> R getTimer() { return null; }
    default boolean isSiblingsAllowed() { return false; }
}
