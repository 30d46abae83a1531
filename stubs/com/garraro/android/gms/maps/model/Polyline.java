// Stands in for the renamed Maps Polyline: a line on the map, reached through its delegate.
package com.garraro.android.gms.maps.model;

import com.garraro.android.gms.maps.model.delegate.PolylineDelegate;

public final class Polyline {
    final PolylineDelegate delegate;

    public Polyline(PolylineDelegate delegate) {
        if (delegate == null) {
            throw new NullPointerException("null reference");
        }
        this.delegate = delegate;
    }
}
