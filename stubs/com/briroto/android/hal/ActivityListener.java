// Stands in for com.briroto.android.hal.ActivityListener, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface ActivityListener {
    void onActivity(int a0);
}
