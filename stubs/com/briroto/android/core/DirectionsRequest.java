/* briroto-gen */
// Stands in for com.briroto.android.core.DirectionsRequest, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class DirectionsRequest extends com.briroto.android.core.HttpJob {
    public DirectionsRequest() {}
    public DirectionsRequest(long a0, Object a1, Object a2, int a3, Object a4) {}
}
