// Stands in for Maps LatLngBounds.Builder: the callers grow south (a), north (b),
// west (c) and east (d) themselves; nothing is included yet while c is NaN.
package com.google.android.gms.maps.model;

public final class c_2 {
    public double a = Double.POSITIVE_INFINITY;
    public double b = Double.NEGATIVE_INFINITY;
    public double c = Double.NaN;
    public double d = Double.NaN;

    public c_2() {
    }
}
