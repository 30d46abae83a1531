// Stands in for com.briroto.android.core.DirectionsTimer_impl, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class DirectionsTimer_impl implements com.briroto.android.core.GpsController {
    public DirectionsTimer_impl() {}
}
