package com.d.tilecache;

/**
 * A projection that also knows the zoom levels: the width of a tile at a zoom level, and the
 * zoom level at which a bounding box fits the view.
 */
interface ZoomProjection extends Projection {
    int getZoomLevel(int zoom);

    int getSpan(BoundingBox box, int lngPad, int latPad);
}
