package com.d.tilecache;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Geometry helpers for the map view.
 */
final class GeoUtils {
    private GeoUtils() {
    }

    static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    static float distance(PointF a, PointF b) {
        return distance(a.x, a.y, b.x, b.y);
    }

    /** A pinch scale as a change of zoom level: doubling the size is one level. */
    static double scaleToZoomDelta(float scale) {
        return Math.log(scale) / Math.log(2);
    }

    /** The screen rectangle that a bounding box covers in the view. */
    static Rect toPixelRect(BoundingBox box, MapView mapView) {
        Projection projection = mapView.getProjection();
        Point tl = projection.toPixels(box.topLeft, null);
        Point br = projection.toPixels(box.bottomRight, null);
        return new Rect(Math.min(tl.x, br.x), Math.min(tl.y, br.y), Math.max(tl.x, br.x), Math.max(tl.y, br.y));
    }

    /** The map area that a screen rectangle of the view shows. */
    static BoundingBox toBoundingBox(Rect rect, MapView mapView) {
        Projection projection = mapView.getProjection();
        return new BoundingBox(projection.fromPixels(rect.left, rect.top),
                projection.fromPixels(rect.right, rect.bottom));
    }
}
