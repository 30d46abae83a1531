// Stands in for com.briroto.android.api.Session, a class of the location-sharing SDK that the first commit lacks (called
// members only); its arrival policy, battery and network monitors are device parts that nothing here provides: none.
package com.briroto.android.api;

public interface Session extends com.briroto.android.api.EventContext {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent listener);
    com.briroto.android.api.Authorizer getAuthorizer();
    boolean isPaused();
    // The arrival policy and the device's battery and network monitors are device parts that no class of the SDK
    // here provides: a session has none of them (its callers check for null).
    default com.briroto.android.api.ArrivalPolicy getArrivalPolicy() { return null; }
    default com.briroto.android.api.MapDelegate getBattery() { return null; }
    com.briroto.android.core.PollTimer getClock();
    default com.briroto.android.api.NetworkMonitor getNetwork() { return null; }
    com.briroto.android.api.TicketManager getTicketManager();
    long getTime();
    boolean isReady();
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent listener);
}
