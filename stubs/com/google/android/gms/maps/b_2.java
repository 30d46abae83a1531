// Stands in for Maps CameraUpdateFactory as the app's obfuscated code calls it; hands
// on to CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class b_2 {
    private b_2() {
    }

    /** Zooms to the default street level. */
    public static CameraUpdate a() {
        return CameraUpdateFactory.zoomToDefault();
    }

    /** Moves the camera onto the point. */
    public static CameraUpdate a(LatLng latLng) {
        return CameraUpdateFactory.newLatLng(latLng);
    }

    /** Moves the camera onto the point, zoomed in. */
    public static CameraUpdate b(LatLng latLng) {
        return CameraUpdateFactory.newLatLngZoom(latLng);
    }

    /** Fits the camera to the bounds. */
    public static CameraUpdate a(LatLngBounds bounds) {
        return CameraUpdateFactory.newLatLngBounds(bounds);
    }
}
