package com.d.tilecache;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Provides methods for programmatically controlling a {@link MapView}
 */
public final class MapController {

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

    /**
     * Handles a zoom to a span: message 3 carries the upper-left and lower-right corners in E6.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                BoundingBox box = new BoundingBox(
                        new GeoPoint(msg.getData().getInt("ul_latitude"), msg.getData().getInt("ul_longitude")),
                        new GeoPoint(msg.getData().getInt("lr_latitude"), msg.getData().getInt("lr_longitude")));
                mapView.setCenter(box.center());
                mapView.setZoomLevel(((ZoomProjection) mapView.getProjection()).getSpan(box, 0, 0));
            }
        }
    };

    public final void setZoom(int zoomLevel) {
        mapView.setZoomLevel(zoomLevel);
    }

    public final void setCenter(GeoPoint point) {
        mapView.setCenter(point);
    }

    /**
     * Zooms in one level around the pixel.
     */
    public final void zoomInAt(int x, int y) {
        int zoom = mapView.getZoomLevel();
        if (MapView.isValidZoomLevel(zoom + 1)) {
            animateTo(zoom, zoom + 1, 1f, new Point(x, y), true);
        }
    }

    /**
     * Zooms out one level around the pixel.
     */
    public final void zoomOutAt(int x, int y) {
        int zoom = mapView.getZoomLevel();
        if (MapView.isValidZoomLevel(zoom - 1)) {
            animateTo(zoom, zoom - 1, 1f, new Point(x, y), false);
        }
    }
}
