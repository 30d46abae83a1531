// Stands in for the renamed Play services build flag holder: zzakE tells whether this is a debug build.
package com.garraro.android.gms.common.internal;

public final class zzd {
    public static final boolean zzakE = false;

    private zzd() {
    }
}
