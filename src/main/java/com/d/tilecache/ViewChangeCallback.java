package com.d.tilecache;

/**
 * Told when the visible part of the map changed (scrolled, zoomed).
 */
interface ViewChangeCallback {
    void onViewChanged(MapView mapView);
}
