/* briroto-gen */
// Stands in for com.briroto.android.core.AppendDataRequest, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class AppendDataRequest {
    public AppendDataRequest() {}
    public AppendDataRequest(Object a0, String a1, Object a2) {}
    public int compareTo(com.briroto.android.core.SyncTarget a0) { return 0; }
    public boolean isActive() { return false; }
}
