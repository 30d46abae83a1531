// Stands in for com.briroto.android.core.SocialProvider, a class of the location-sharing SDK that the first commit lacks;
// the session's user tracker with its social tokens; SocialSettings implements it.
package com.briroto.android.core;

public interface SocialProvider extends com.briroto.android.core.UserTracker, com.briroto.android.core.Credentials {
    void start(com.briroto.android.core.BrirotoSession a0);
    void stop();
}
