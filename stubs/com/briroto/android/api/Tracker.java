// Stands in for com.briroto.android.api.Tracker, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Tracker {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent listener);
    com.briroto.android.api.EventSource getEventSource();
    Object getService();
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent listener);
}
