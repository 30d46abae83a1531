// Stands in for com.briroto.android.hal.PlatformContext, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface PlatformContext {
    default android.content.Context getAppContext() { return getContext().getApplicationContext(); }
    android.content.Context getContext();
}
