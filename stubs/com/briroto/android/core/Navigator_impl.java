// Stands in for com.briroto.android.core.Navigator_impl, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class Navigator_impl implements com.briroto.android.core.HeartbeatController {
    public Navigator_impl() {}
}
