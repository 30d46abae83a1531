// Stands in for Play services Objects helper.
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class zzw {
    private zzw() {
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
