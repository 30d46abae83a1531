/* briroto-gen */
// Stands in for com.briroto.android.hal.gms.primary.location.PrimaryGeofenceResult, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal.gms.primary.location;

public class PrimaryGeofenceResult implements com.briroto.android.hal.gms.location.GeofenceResult {
    public PrimaryGeofenceResult() {}
    public PrimaryGeofenceResult(Object a0) {}
    public int getErrorCode() { return 0; }
    public java.util.List<com.briroto.android.hal.gms.location.GeofenceWrapper> getGeofences() { return null; }
    public boolean isSuccessful() { return false; }
}
