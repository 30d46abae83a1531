// Stands in for Maps Marker: a marker on the map, reached through its delegate.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.delegate.MarkerDelegate;

public final class Marker {
    final MarkerDelegate delegate;

    public Marker(MarkerDelegate delegate) {
        if (delegate == null) {
            throw new NullPointerException("null reference");
        }
        this.delegate = delegate;
    }
}
