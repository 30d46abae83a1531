// Stands in for Play services ClientSettings: what a client is built with.
package com.google.android.gms.common.internal;

public final class zzf {
    private final String realClientPackageName;

    public zzf(String realClientPackageName) {
        this.realClientPackageName = realClientPackageName;
    }

    public final String zzqt() {
        return realClientPackageName;
    }
}
