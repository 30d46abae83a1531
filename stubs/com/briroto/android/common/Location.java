/* briroto-gen */
// Stands in for com.briroto.android.common.Location, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.common;

public interface Location {
    default double getLatitude() { return 0; }
    default double getLongitude() { return 0; }
}
