/*
 * Empty callback type accepted by LocationService.addGeofences; it declares no methods.
 */
package com.briroto.android.hal.gms.location;

public interface GeofenceCallback {
}
