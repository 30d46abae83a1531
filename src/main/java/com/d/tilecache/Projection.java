package com.d.tilecache;

import android.graphics.Point;

/**
 * Converts between map points and screen pixels of a map view.
 */
interface Projection {
    Point toPixels(GeoPoint geoPoint, Point reuse);

    GeoPoint fromPixels(int x, int y);
}
