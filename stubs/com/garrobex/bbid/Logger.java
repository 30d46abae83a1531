// Stands in for com.garrobex.bbid.Logger, the log helper of the BBID client library (not served
// by any registry): lines go to logcat under one tag.
package com.garrobex.bbid;

import android.util.Log;

public final class Logger {
    private static final String TAG = "BBID";

    private Logger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void error(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }
}
