// Stands in for the renamed Maps BitmapDescriptorFactory: holds the factory delegate that
// MapsInitializer sets.
package com.garraro.android.gms.maps.model;

import com.garraro.android.gms.maps.model.delegate.BitmapDescriptorFactoryDelegate;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptorFactoryDelegate delegate;

    private BitmapDescriptorFactory() {
    }
}
