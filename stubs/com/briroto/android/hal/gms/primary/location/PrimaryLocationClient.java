/* briroto-gen */
// Stands in for com.briroto.android.hal.gms.primary.location.PrimaryLocationClient, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal.gms.primary.location;

public class PrimaryLocationClient extends com.briroto.android.hal.gms.location.LocationService {
    public PrimaryLocationClient() {}
    public PrimaryLocationClient(Object a0, Object a1, Object a2) {}
    public static boolean supportsGeofencing() { return false; }
    public static boolean supportsLocationUpdates() { return false; }
}
