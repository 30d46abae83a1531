/*
 * Pairs the map delegate with its Context; the presenter and click handlers reach the view through
 * mapView.
 */
package com.briroto.map.lib;

import android.content.Context;

import com.melralin.bridge.MapDelegate;

public final class MapContext {
    final MapDelegate mapView;

    private final Context context;

    public MapContext(MapDelegate map, Context context) {
        mapView = map;
        this.context = context;
    }
}
