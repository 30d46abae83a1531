// Stands in for Play services ads logger: writes to the Android log under "Ads".
package com.google.android.gms.cipher;

import android.util.Log;

final class AdLog {
    private static final String TAG = "Ads";

    private AdLog() {
    }

    static void debug(String message) {
        Log.d(TAG, message);
    }

    static void warn(String message) {
        Log.w(TAG, message);
    }
}
