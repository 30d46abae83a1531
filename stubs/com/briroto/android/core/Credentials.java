/* briroto-gen */
// Stands in for com.briroto.android.core.Credentials, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Credentials {
    default <R> R getEvernoteToken() { return null; }
    default <R> R getFacebookToken() { return null; }
    default <R> R getTwitterConsumerKey() { return null; }
    default <R> R getTwitterConsumerSecret() { return null; }
    default <R> R getTwitterOauthToken() { return null; }
    default <R> R getTwitterOauthTokenSecret() { return null; }
}
