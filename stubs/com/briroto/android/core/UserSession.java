/* briroto-gen */
// Stands in for com.briroto.android.core.UserSession, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface UserSession {
    default com.briroto.android.hal.HalContext getContext() { return null; }
    default Object getEvents() { return null; }
    default int getUserIdentifier() { return 0; }
}
