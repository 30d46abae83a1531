// Stands in for com.briroto.android.hal.gms.primary.location.PrimaryActivityClient, the SDK's client of the Play-services
// activity-recognition module, which this build does not hold: a plain device-service stand-in that reports the
// module unsupported.
package com.briroto.android.hal.gms.primary.location;

public class PrimaryActivityClient extends com.briroto.android.hal.gms.location.ActivityService {
    public PrimaryActivityClient() {}
    public PrimaryActivityClient(Object a0, Object a1, Object a2) {}
    public static boolean supportsActivityRecognition() { return false; }
}
