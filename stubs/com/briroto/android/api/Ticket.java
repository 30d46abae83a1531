/* briroto-gen */
// Stands in for com.briroto.android.api.Ticket, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Ticket {
    default String getAlias() { return null; }
    default long getCreated() { return 0; }
    default com.facebook.ads.internal.j.Place getDestination() { return null; }
    default int getDuration() { return 0; }
    default long getExpireTime() { return 0; }
    String getId();
    default com.briroto.android.core.LocationHistory getLocationHistory() { return null; }
    default String getMessage() { return null; }
    default String getName() { return null; }
    default com.briroto.android.api.Ticket getParentTicket() { return null; }
    default int getState() { return 0; }
    default boolean isExpired() { return false; }
}
