/*
 * An immutable point that is compared by its two integer coordinates, so equal points work as map
 * and set keys.
 */
package com.d.tilecache;

/**
 * A point on the map in microdegrees (degrees times 1,000,000).
 */
public class GeoPoint {
    public final int latitudeE6;
    public final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    /** From degrees, as location fixes give them. */
    public GeoPoint(double latitude, double longitude) {
        // Rounds to the nearest microdegree: 52.5200004 degrees becomes 52520000.
        this((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof GeoPoint) && ((GeoPoint) o).latitudeE6 == latitudeE6
                && ((GeoPoint) o).longitudeE6 == longitudeE6;
    }

    @Override
    public int hashCode() {
        // Overflow in the multiplication only wraps; equal points still hash alike.
        return latitudeE6 * 31 + longitudeE6;
    }

    @Override
    public String toString() {
        return "GeoPoint(" + latitudeE6 + ", " + longitudeE6 + ")";
    }
}
