/* briroto-gen */
// Stands in for com.briroto.android.core.LocationTask, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class LocationTask {
    public LocationTask() {}
    public LocationTask(Object a0, Object a1, boolean a2) {}
}
