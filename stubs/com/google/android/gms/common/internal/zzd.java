// Stands in for Play services build flag holder: zzakE tells whether this is a debug build.
package com.google.android.gms.common.internal;

public final class zzd {
    public static final boolean zzakE = false;

    private zzd() {
    }
}
