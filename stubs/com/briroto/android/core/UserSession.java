// Stands in for com.briroto.android.core.UserSession, a class of the location-sharing SDK that the first commit lacks:
// the session as AccountFlagBroadcaster reads it (its platform, events and user id); BrirotoSession extends it.
package com.briroto.android.core;

public interface UserSession {
    com.briroto.android.hal.HalContext getContext();
    com.briroto.android.core.Channel getEvents();
    String getUserId();
}
