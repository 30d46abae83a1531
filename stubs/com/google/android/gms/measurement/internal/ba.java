// Stands in for Play services measurement logger: b logs warnings, g verbose messages,
// to the Android log under "FA".
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class ba {
    private static final String TAG = "FA";

    public final Level b = new Level(Log.WARN);
    public final Level g = new Level(Log.VERBOSE);

    /** Logs at one priority. */
    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void a(String message) {
            Log.println(priority, TAG, message);
        }

        public void a(String message, Object value) {
            Log.println(priority, TAG, message + ": " + value);
        }
    }
}
