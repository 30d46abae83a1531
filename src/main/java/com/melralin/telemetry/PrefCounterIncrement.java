package com.melralin.telemetry;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Adds one to the counter kept in the default preferences under the given key; the daily event
 * reads these counters back.
 */
final class PrefCounterIncrement implements Runnable {
    final EventTracker owner;
    final Context context;
    final String key;

    PrefCounterIncrement(EventTracker owner, Context context, String key) {
        this.owner = owner;
        this.context = context;
        this.key = key;
    }

    @Override
    public final void run() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
