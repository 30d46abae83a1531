package com.d.tilecache;

import android.graphics.Point;

/**
 * Provides methods for programmatically controlling a {@link MapView}
 */
final class MapController {

    /**
     * the map view that this map controller controls
     */
    MapView mapView;

    /**
     * the zoom helper that helps animate the zoom
     */
    ZoomHelper zoomHelper;

    /**
     * Creates a new instance
     */
    public MapController(MapView mapView) {
        this.mapView = mapView;
        // Each controller owns its own ZoomHelper for its view.
        zoomHelper = new ZoomHelper(mapView);
    }

    /**
     * Animates a zoom from fromZoom to toZoom for the {@link MapView} associated with this
     * object.
     *
     * @param fromZoom the zoom level from which to animate
     * @param toZoom the zoom level to which to animate
     * @param speed the speed at which to animate
     * @param pivot pixel location at which to zoom
     * @param forColorOverlay flag passed along with a zoom in
     */
    public final void animateTo(final int fromZoom, final int toZoom, final float speed,
                                final Point pivot, final boolean forColorOverlay) {
        if (forColorOverlay && fromZoom < toZoom) {
            int x = pivot.x;
            int y = pivot.y;

            for (Object o : mapView.getOverlays()) {
            }
        }
        // The zoom is not applied here. It is scheduled as a ZoomTask on the map view, with pivot
        // passed through unchanged.
        mapView.runTask(new ZoomTask(mapView, fromZoom, toZoom, speed, pivot));
    }
}
