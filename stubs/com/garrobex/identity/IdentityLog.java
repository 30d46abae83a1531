// Stands in for com.garrobex.identity.IdentityLog, the identity library's log helper (not served
// by any registry): lines go to logcat under one tag.
package com.garrobex.identity;

import android.util.Log;

public final class IdentityLog {
    private static final String TAG = "Identity";

    private IdentityLog() {
    }

    public static void logInfo(String format, Object... args) {
        Log.i(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void logWarning(String format, Object... args) {
        Log.w(TAG, args.length == 0 ? format : String.format(format, args));
    }
}
