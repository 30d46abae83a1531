/* briroto-gen */
// Stands in for com.briroto.android.core.SocialProvider, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface SocialProvider extends com.briroto.android.core.UserTracker {
    String getEvernoteToken();
    String getFacebookToken();
    String getTwitterConsumerKey();
    String getTwitterConsumerSecret();
    String getTwitterToken();
    String getTwitterTokenSecret();
    void start(com.briroto.android.core.BrirotoSession a0);
    default String staticString(String a0) { return null; }
    void stop();
}
