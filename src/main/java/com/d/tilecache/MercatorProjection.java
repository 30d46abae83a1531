/*
 * Converts between geographic points in microdegrees and screen pixels using spherical Web
 * Mercator with 256-pixel tiles, so the world is 256 << zoom pixels wide. updateOrigin caches the
 * world pixel of the map center and runs at the start of each conversion, so results follow the
 * MapView's current zoom and center. Screen coordinates are offsets from that origin plus half the
 * map size.
 */
package com.d.tilecache;

import android.graphics.Point;
import android.util.Log;

final class MercatorProjection implements ZoomProjection {
    private final int tileSize = 256;

    /**
     * Indexed by zoom through getZoomLevel; the valid indices are 0 to 18.
     */
    private static final int[] zoomTileWidths = { 0, 0, 110936008, 55468004, 27734002, 13867001, 6933500, 3466750,
            1733375, 866687, 433343, 216671, 108335, 54167, 27083, 13541, 6770, 3385, 1692 };

    private MapView mapView;
    private int originX, originY;

    private int cachedZoom;
    private int cachedLatitude;
    private int cachedLongitude;

    public MercatorProjection(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Recomputes originX and originY only when the zoom or center has changed; with a null center
     * the previous origin stays.
     */
    private void updateOrigin() {
        boolean needsUpdate = false;
        if (this.mapView.getZoomLevel() != this.cachedZoom) {
            // refresh when zoom level has changed
            needsUpdate = true;
        }
        GeoPoint center = mapView.center;
        if (center != null) {
            if (center.latitudeE6 != this.cachedLatitude) {
                // refresh when new center latitude
                needsUpdate = true;
            }
            if (center.longitudeE6 != this.cachedLongitude) {
                // refresh when new center longitude
                needsUpdate = true;
            }
            if (needsUpdate) {
                synchronized (this) {
                    cachedZoom = this.mapView.getZoomLevel();
                    this.cachedLatitude = center.latitudeE6;
                    this.cachedLongitude = center.longitudeE6;
                    Point p = toPixel(center, new Point());
                    originX = p.x;
                    originY = p.y;
                }
            }
        }

    }

    @Override
    public final int getZoomLevel(int zoom) {
        return zoomTileWidths[zoom];
    }

    private Point toPixel(GeoPoint gp, Point p) {
        if (p == null) {
            p = new Point();
        }

        int z = mapView.getZoomLevel();
        // For example, at zoom 1 (world 512) longitude 0 and latitude 0 give (256, 256), the world
        // center.
        p.x = (int) ((gp.longitudeE6 * 1e-6 + 180) / 360 * (tileSize << z));
        double siny = Math.sin(Math.toRadians(gp.latitudeE6 * 1e-6));
        p.y = (int) ((0.5 - Math.log((1 + siny) / (1 - siny)) / (4 * Math.PI)) * (tileSize << z));

        return p;
    }

    @Override
    public final Point toPixels(GeoPoint gp, Point p) {
        if (p == null) {
            p = new Point();
        }
        updateOrigin();
        toPixel(gp, p);

        // For zooms above 22 this shift overflows int.
        int worldWidth = tileSize << this.mapView.getZoomLevel();
        int dx = p.x - originX;
        int dy = p.y - originY;
        // Takes the shorter way around the world: with world 512, origin x 500 and point x 10, dx
        // is -490, which wraps to 22.
        if (Math.abs(dx) > (worldWidth / 2)) {
            // Handle IDL (International Date Line) case.
            dx = (dx < 0) ? worldWidth + dx : dx - worldWidth;
        }

        p.x = dx + mapView.getMapWidth() / 2;
        p.y = dy + mapView.getMapHeight() / 2;
        return p;
    }

    protected final Point toWorldPoint(int x, int y, Point r) {
        final Point mvLocation = r;
        Point retval = mvLocation;

        updateOrigin();
        int worldWidth = tileSize << this.mapView.getZoomLevel();
        int worldHeight = tileSize << this.mapView.getZoomLevel();

        int mapX = 0;
        try {
            // Adding worldWidth before the modulo keeps mapX non-negative for points left of the
            // origin; the catch covers a zero world width, where % throws ArithmeticException.
            mapX = (originX + (x - (mapView.getMapWidth() >> 1)) + worldWidth)
                    % worldWidth;
        } catch (Exception ex) {
            mapX = 0;
            Log.w("com.mapquest.android.maps.mercatorprojection", "Error calculating projection for zoom level:"
                    + this.mapView.getZoomLevel() + ": " + ex.getMessage());
            ex.printStackTrace();
        }
        int mapY = originY + (y - (mapView.getMapHeight() >> 1));

        // check if vertically out of bounds.
        if (mapY < 0 || mapY > worldHeight) {
            retval = null;
        } else {
            if (mvLocation == null)
                retval = new Point();
            retval.set(mapX, mapY);
        }

        return retval;
    }

    @Override
    public final GeoPoint fromPixels(int x, int y) {

        updateOrigin();
        int offsetX = originX - (mapView.getMapWidth() >> 1);
        int worldY = (originY - (mapView.getMapHeight() >> 1) + y);

        int worldWidth = tileSize << mapView.getZoomLevel();
        int worldX = (worldWidth == 0) ? 0 : (offsetX + x + worldWidth) % worldWidth;
        // Inverse Mercator: n is 0 at the equator and 0.5 at the top edge of the world.
        double n = (0.5 - ((double) worldY / (double) worldWidth));
        double dlati = 90 - (360 * Math.atan(Math.exp(-2.0 * n * Math.PI)) / Math.PI);
        // Clamps to the latitude where the square Mercator world ends, about ±85.0511 degrees.
        if (dlati > 85.05112877980659) {
            dlati = 85.05112877980659;
        } else if (dlati < -85.05112877980659) {
            dlati = -85.05112877980659;
        }
        return new GeoPoint((int) (dlati * 1E6), (int) (360 * (((double) worldX / (double) worldWidth) - 0.5) * 1E6));

    }

    @Override
    public final int getSpan(BoundingBox gpbb, int lngPad, int latPad) {
        int z = mapView.getZoomLevel();
        try {
            Point p1 = toPixels(gpbb.topLeft, null);
            Point p2 = toPixels(gpbb.bottomRight, null);
            double w = Math.abs((p1.x - p2.x));
            double h = Math.abs((p1.y - p2.y));
            Log.d("merc", "ul " + p1 + "; lr:" + p2 + "; w " + w + "; height: " + h);
            double zw = w / ((double) mapView.getMapWidth() - lngPad);
            double zh = h / ((double) mapView.getMapHeight() - latPad);
            // Changes zoom by the smallest power of two that fits the box inside the map minus
            // padding. For example, a box 2000 px wide in a 500 px map with no padding gives a
            // ratio of 4 and a delta of 2, so zoom 10 becomes 8. A smaller box gives a negative
            // delta and zooms in. On any exception the current zoom is returned.
            int delta_zoom = (int) Math.ceil(Math.log(Math.max(zw, zh)) / Math.log(2));
            z = mapView.getZoomLevel() - delta_zoom;

        } catch (Exception ex) {

        }
        return z;
    }

}
