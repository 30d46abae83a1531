/* briroto-gen */
// Stands in for com.briroto.android.core.Credentials, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Credentials {
    default Object getEvernoteToken() { return null; }
    default Object getFacebookToken() { return null; }
    default Object getTwitterConsumerKey() { return null; }
    default Object getTwitterConsumerSecret() { return null; }
    default Object getTwitterOauthToken() { return null; }
    default Object getTwitterOauthTokenSecret() { return null; }
}
