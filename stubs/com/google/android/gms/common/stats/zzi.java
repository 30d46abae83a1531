// Stands in for Play services WakeLockTracker: reports wake-lock events to the Play
// services stats service. That service is not on this device, so stats collection stays off and an
// event is not recorded.
package com.google.android.gms.common.stats;

import android.content.Context;

import java.util.List;

public final class zzi {
    private static final zzi INSTANCE = new zzi();

    private zzi() {
    }

    public static zzi zzrZ() {
        return INSTANCE;
    }

    public void zza(Context context, String key, int eventType, String wakeLockName, String trackingName,
            String packageName, List<String> workSourceNames, long timeout) {
    }
}
