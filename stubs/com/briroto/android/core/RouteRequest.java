// Stands in for com.briroto.android.core.RouteRequest, a class of the location-sharing SDK that the first commit lacks:
// a route request to a routing service at the session's base URL. That service can't be had, so this stand-in sends
// nothing (it sets no URL) and, like RouteRequest2 when no route comes back, reports no route to its listener.
package com.briroto.android.core;

public class RouteRequest extends com.briroto.android.core.HttpJob {
    private final long routeId;
    private final ProgressListener listener;

    public RouteRequest(String baseUrl, long routeId, Object start, Object end, Object config, int travelMode,
            String authToken, ProgressListener listener) {
        this.routeId = routeId;
        this.listener = listener;
    }

    @Override
    public int getRetryDelay() { return -1; }

    @Override
    public void onComplete() {
        super.onComplete();
        if (null != listener) {
            listener.onProgress(routeId, 0L, null);
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (null != listener) {
            listener.onProgress(0L, 0L, null);
        }
    }
}
