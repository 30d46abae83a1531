/* briroto-gen */
// Stands in for com.briroto.android.api.LocationTrigger, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface LocationTrigger {
    default int getFlags() { return 0; }
    default com.briroto.android.common.Waypoint getWaypoint() { return null; }
}
