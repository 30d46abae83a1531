// Stands in for the renamed Play services ClientSettings: what a client is built with.
package com.garraro.android.gms.common.internal;

public final class zzf {
    private final String realClientPackageName;

    public zzf(String realClientPackageName) {
        this.realClientPackageName = realClientPackageName;
    }

    public final String zzqt() {
        return realClientPackageName;
    }
}
