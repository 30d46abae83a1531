// Stands in for com.briroto.android.core.AdActionType, a class of the location-sharing SDK that the first commit lacks:
// the session's server state (its Ticketer, ServerPoster) as the batch requests read it.
package com.briroto.android.core;

public interface AdActionType {
    void addFlag(int flags);
    String getAgent();
    String getHost();
    String getToken();
    boolean isSecure();
}
