/* briroto-gen */
// Stands in for com.briroto.android.hal.gms.primary.location.PrimaryActivityClient, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal.gms.primary.location;

public class PrimaryActivityClient extends com.briroto.android.hal.gms.location.ActivityService {
    public PrimaryActivityClient() {}
    public PrimaryActivityClient(Object a0, Object a1, Object a2) {}
    public static boolean supportsActivityRecognition() { return false; }
}
