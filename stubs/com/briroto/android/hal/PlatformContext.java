/* briroto-gen */
// Stands in for com.briroto.android.hal.PlatformContext, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface PlatformContext {
    default Object getAppContext() { return null; }
    default com.briroto.android.hal.HalContext getContext() { return null; }
}
