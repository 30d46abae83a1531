// Stands in for Play services measurement config: N() tells whether measurement runs
// inside the Play services app itself; this app measures locally, so it answers false.
package com.google.android.gms.measurement.internal;

public final class ah {
    private ah() {
    }

    public static boolean N() {
        return false;
    }
}
