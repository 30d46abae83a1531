// Stands in for com.briroto.android.core.DirectionsRequest, a class of the location-sharing SDK that the first commit
// lacks: a route request to the SDK's directions server. That server can't be had: like RouteRequest, it sends nothing
// and reports no route to its listener.
package com.briroto.android.core;

public class DirectionsRequest extends RouteRequest {
    public DirectionsRequest(long routeId, Object start, Object end, int travelMode, ProgressListener listener) {
        super(null, routeId, start, end, null, travelMode, null, listener);
    }
}
