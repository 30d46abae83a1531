/*
 * On a map click, clears the marker selection through the owning Map's presenter, which must
 * already exist.
 */
package com.briroto.map.lib;

import com.melralin.bridge.MapClickListener;

final class MapClickHandler implements MapClickListener {
    final Map map;

    MapClickHandler(Map map) {
        this.map = map;
    }

    @Override
    public final void onMapClick() {
        Map.flags &= ~0x00;
        map.overlay.controller.mapView.clearSelection();
    }
}
