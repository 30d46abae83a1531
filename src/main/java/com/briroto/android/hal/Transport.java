package com.briroto.android.hal;

import com.briroto.android.common.Marker;

/**
 * Sends a body to a url; the callback receives the boolean outcome.
 */
public interface Transport extends Marker
{
    public int getPendingCount();
    public boolean send(String url, String body, BooleanCallback callback);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default int getNetworkType() { return 0; }
    // briroto-gen end
}
