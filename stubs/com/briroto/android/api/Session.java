/* briroto-gen */
// Stands in for com.briroto.android.api.Session, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Session extends com.briroto.android.api.EventContext {
    default void addListener(Object a0) {  }
    com.briroto.android.api.Authorizer getAuthorizer();
    boolean isPaused();
    default com.briroto.android.api.ArrivalPolicy getArrivalPolicy() { return null; }
    default com.briroto.android.api.MapDelegate getBattery() { return null; }
    default com.briroto.android.core.PollTimer getClock() { return null; }
    default com.briroto.android.api.NetworkMonitor getNetwork() { return null; }
    default com.briroto.android.api.TicketManager getTicketManager() { return null; }
    default long getTime() { return 0; }
    default boolean isReady() { return false; }
    default void removeListener(Object a0) {  }
}
