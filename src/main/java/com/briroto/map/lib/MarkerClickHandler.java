/*
 * On a marker click, asks the map view to select the clicked marker's data and always returns
 * true; the owning Map's overlay must already exist.
 */
package com.briroto.map.lib;

import com.melralin.bridge.MarkerClickListener;

final class MarkerClickHandler implements MarkerClickListener {
    final Map map;

    MarkerClickHandler(Map map) {
        this.map = map;
    }

    @Override
    public final boolean onMarkerClick(Object data) {
        Map.flags |= 0x00;
        map.overlay.controller.mapView.selectMarker(data);
        return true;
    }
}
