/* briroto-gen */
// Stands in for com.briroto.android.core.Credentials, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Credentials {
    default String getEvernoteToken() { return null; }
    default String getFacebookToken() { return null; }
    default String getTwitterConsumerKey() { return null; }
    default String getTwitterConsumerSecret() { return null; }
    default String getTwitterOauthToken() { return null; }
    default String getTwitterOauthTokenSecret() { return null; }
}
