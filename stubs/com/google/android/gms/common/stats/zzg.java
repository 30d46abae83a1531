// Stands in for Play services wake-lock stats helper: the key under which a wake lock
// acquisition is tracked (the lock's identity and its tracking name).
package com.google.android.gms.common.stats;

import android.os.PowerManager;
import android.text.TextUtils;

public final class zzg {
    private zzg() {
    }

    public static String zza(PowerManager.WakeLock wakeLock, String name) {
        String key = String.valueOf(System.identityHashCode(wakeLock));
        return TextUtils.isEmpty(name) ? key : key + name;
    }
}
