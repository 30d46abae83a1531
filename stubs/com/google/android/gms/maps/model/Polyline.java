// Stands in for Maps Polyline: a line on the map, reached through its delegate.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.delegate.PolylineDelegate;

public final class Polyline {
    final PolylineDelegate delegate;

    public Polyline(PolylineDelegate delegate) {
        if (delegate == null) {
            throw new NullPointerException("null reference");
        }
        this.delegate = delegate;
    }
}
