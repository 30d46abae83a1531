// Stands in for com.briroto.android.core.ServerPoster_impl, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class ServerPoster_impl implements com.briroto.android.core.LocationPoster {
    public ServerPoster_impl() {}
}
