/* briroto-gen */
// Stands in for com.briroto.android.core.RouteRequest, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class RouteRequest extends com.briroto.android.core.HttpJob {
    public RouteRequest() {}
    public RouteRequest(String a0, long a1, Object a2, Object a3, Object a4, int a5, String a6, Object a7) {}
}
