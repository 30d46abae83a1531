// Stands in for com.briroto.android.core.RoutePrivate, a class of the location-sharing SDK that the first commit lacks:
// a route as Ticket2 saves and restores it in its document; TrackHistory is one.
package com.briroto.android.core;

public interface RoutePrivate extends com.briroto.android.api.Route {
    void apply(com.briroto.android.common.Document doc);
    void applyAt(com.briroto.android.common.Document doc, int flags);
}
