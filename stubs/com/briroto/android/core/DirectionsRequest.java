// Stands in for com.briroto.android.core.DirectionsRequest, a class of the location-sharing SDK that the first commit
// lacks: a route request to the SDK's directions server. That server can't be had, so this stand-in sends nothing
// (it sets no URL) and, like RouteRequest2 when no route comes back, reports no route to its listener.
package com.briroto.android.core;

public class DirectionsRequest extends com.briroto.android.core.HttpJob {
    private final long routeId;
    private final ProgressListener listener;

    public DirectionsRequest(long routeId, Object start, Object end, int travelMode, ProgressListener listener) {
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
