// Stands in for com.briroto.android.hal.gms.primary.location.PrimaryGeofenceResult, the result of a request to the Play-services
// geofencing module, which this build does not hold: a plain device-service stand-in, a result that flags no error and
// holds no geofences.
package com.briroto.android.hal.gms.primary.location;

public class PrimaryGeofenceResult implements com.briroto.android.hal.gms.location.GeofenceResult {
    public PrimaryGeofenceResult() {}
    public PrimaryGeofenceResult(Object a0) {}
    public int getTransition() { return 0; }
    public java.util.List<com.briroto.android.hal.gms.location.GeofenceWrapper> getGeofences() { return null; }
    public boolean hasError() { return false; }
}
