// Stands in for com.briroto.android.core.Credentials, a class of the location-sharing SDK that the first commit lacks:
// the social tokens InviteRequest sends invites with, as the session's user tracker (SocialSettings) holds them.
package com.briroto.android.core;

public interface Credentials {
    String getEvernoteToken();
    String getFacebookToken();
    String getTwitterConsumerKey();
    String getTwitterConsumerSecret();
    String getTwitterToken();
    String getTwitterTokenSecret();
}
