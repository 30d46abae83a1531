/* briroto-gen */
// Stands in for com.briroto.android.api.Ticket, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Ticket {
    String getAlias();
    long getCreated();
    com.facebook.ads.internal.j.Place getDestination();
    int getDuration();
    long getExpireTime();
    String getId();
    com.briroto.android.core.LocationHistory getLocationHistory();
    String getName();
    default com.briroto.android.api.Ticket getParentTicket() { return null; }
    int getState();
    boolean isExpired();
}
