// Stands in for Maps BitmapDescriptorFactory: holds the factory delegate that
// MapsInitializer sets.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.delegate.BitmapDescriptorFactoryDelegate;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptorFactoryDelegate delegate;

    private BitmapDescriptorFactory() {
    }
}
