/*
 * Axis-aligned box of integer E6 coordinates. topLeft holds the larger latitude and the smaller
 * longitude, and bottomRight the opposite, as the comparisons in containsPoint require. fromPoints
 * builds such a box from a point list, and center, the two containment tests and toString read its
 * corners.
 */
package com.d.tilecache;

import java.util.Iterator;
import java.util.List;

public final class BoundingBox {
    public GeoPoint bottomRight;
    public GeoPoint topLeft;

    public BoundingBox() {
    }

    public BoundingBox(GeoPoint topleft, GeoPoint bottomright) {
        topLeft = topleft;
        bottomRight = bottomright;
    }

    /**
     * Averages each axis with integer division, truncating toward zero; returns null if either
     * corner is unset.
     */
    public final GeoPoint center() {
        if (topLeft != null && bottomRight != null) {
            return new GeoPoint((topLeft.latitudeE6 + bottomRight.latitudeE6) / 2, (topLeft.longitudeE6 + bottomRight.longitudeE6) / 2);
        }

        return null;
    }

    /**
     * True when the argument's corners lie inside or on this box. A null argument or a null
     * argument corner gives false, but this box's own corners must be set.
     */
    public final boolean containsBox(BoundingBox boundingbox) {
        return boundingbox != null && boundingbox.topLeft != null && boundingbox.bottomRight != null && topLeft.latitudeE6 >= boundingbox.topLeft.latitudeE6 && topLeft.longitudeE6 <= boundingbox.topLeft.longitudeE6 && bottomRight.latitudeE6 <= boundingbox.bottomRight.latitudeE6 && bottomRight.longitudeE6 >= boundingbox.bottomRight.longitudeE6;
    }

    /**
     * Inclusive on every edge; the point and both corners must be non-null.
     */
    public final boolean containsPoint(GeoPoint geopoint)
    {
        return geopoint.latitudeE6 <= topLeft.latitudeE6 && geopoint.latitudeE6 >= bottomRight.latitudeE6 && geopoint.longitudeE6 <= bottomRight.longitudeE6 && geopoint.longitudeE6 >= topLeft.longitudeE6;
    }

    /**
     * Prints topLeft latitude and longitude, then bottomRight latitude and longitude, each scaled
     * by 0.000001, so 40750000 prints as about 40.75.
     */
    public final String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        return stringbuilder.append((double)topLeft.latitudeE6 * 0.000001D).append(",").append((double)topLeft.longitudeE6 * 0.000001D).append(",").append((double)bottomRight.latitudeE6 * 0.000001D).append(",").append((double)bottomRight.longitudeE6 * 0.000001D).toString();
    }

    /**
     * Tracks the min and max of each axis starting from the first point. Because max never drops
     * below min, the else-if and the continue only skip checks that could not succeed. An empty
     * list yields both corners at (0,0).
     */
    public static BoundingBox fromPoints(List<GeoPoint> list) {
        int maxLon = 0;
        int minLon = 0;

        int minLat = 0;
        int maxLat = 0;

        if (list.size() > 0) {
            GeoPoint geopoint = list.get(0);
            maxLat = geopoint.latitudeE6;
            minLon = geopoint.longitudeE6;
            Iterator<GeoPoint> iterator = list.iterator();
            minLat = maxLat;
            maxLon = minLon;

            while (iterator.hasNext()) {
                geopoint = iterator.next();
                if (geopoint.latitudeE6 > maxLat) {
                    maxLat = geopoint.latitudeE6;
                } else if (geopoint.latitudeE6 < minLat) {
                    minLat = geopoint.latitudeE6;
                }
                if (geopoint.longitudeE6 < minLon) {
                    minLon = geopoint.longitudeE6;
                    continue;
                }
                maxLon = geopoint.longitudeE6 > maxLon ? geopoint.longitudeE6 : maxLon;
            }
        }

        return new BoundingBox(new GeoPoint(maxLat, minLon), new GeoPoint(minLat, maxLon));
    }
}
