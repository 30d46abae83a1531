/* briroto-gen */
// Stands in for com.briroto.android.core.UserSession, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface UserSession {
    com.briroto.android.hal.HalContext getContext();
    com.briroto.android.core.Channel getEvents();
    String getUserIdentifier();
}
