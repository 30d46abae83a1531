// Stands in for Play services WakeLock wrapper: a partial wake lock (c) with the names
// and counts its callers track. a is the log tag, b whether debug logging is on.
package com.google.android.gms.cipher;

import android.content.Context;
import android.os.PowerManager;
import android.os.WorkSource;
import android.text.TextUtils;
import android.util.Log;

public final class yn {
    public static final String a = "WakeLock";
    public static final boolean b = Log.isLoggable(a, Log.DEBUG);

    public final PowerManager.WakeLock c;
    public WorkSource d;
    public final String e;
    public final String f;
    public final String g;
    public final Context h;
    public boolean i = true;
    public int j;
    public int k;

    public yn(Context context, String name) {
        this.h = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.f = name;
        this.g = null;
        this.e = context.getPackageName();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.c = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, name);
    }

    /** Whether acquisitions are tracked under the secondary name. */
    public boolean a() {
        return !TextUtils.isEmpty(g);
    }

    /** The name an acquisition is tracked under. */
    public String a(boolean useWithReason) {
        return useWithReason ? g : f;
    }
}
