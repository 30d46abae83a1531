// Stands in for com.briroto.android.hal.HalContext, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface HalContext extends com.briroto.android.hal.PlatformContext {
    default android.content.Context getAndroidContext() { return getContext(); }
    com.briroto.android.hal.CodeConverter getConverter();
    String getId();
    void registerTicket(Object a0, Object a1);
}
