// Stands in for the Maps loader that fetches the map service's creator from the Play services app.
// The map renderer is a device service; here it is the stand-in StandInMapService, which hands out
// plain views that keep the camera, markers and lines the app gives them.
package com.google.android.gms.maps.internal;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class MapCreatorLoader {
    private MapCreatorLoader() {
    }

    public static MapsInitializerDelegate load(Context context) throws GooglePlayServicesNotAvailableException {
        return StandInMapService.creator();
    }
}
