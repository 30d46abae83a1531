// Stands in for Play services Preconditions.
package com.google.android.gms.common.internal;

public final class zzx {
    private zzx() {
    }

    /** Checks that the reference is not null. */
    public static <T> T zzz(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Checks that the reference is not null; the message tells which. */
    public static <T> T zzb(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Checks an argument. */
    public static void zza(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
