// Stands in for com.briroto.android.common.Location, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.common;

public interface Location {
    double getLatitude();
    double getLongitude();
}
