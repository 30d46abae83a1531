// Stands in for Play services ads client logger: writes to the Android log under "Ads".
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class AdsLog {
    private static final String TAG = "Ads";

    private AdsLog() {
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
