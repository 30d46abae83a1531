package com.melralin.telemetry;

import android.app.Application;

import com.melralin.Alaskaki;

/**
 * Tracks the application's foreground and background transitions. Alaskaki registers callbacks
 * with application when it starts the event tracker.
 */
public final class LifecycleRegistrar {
    public final Application application;
    public final Application.ActivityLifecycleCallbacks callbacks = new ForegroundTransitionCallbacks(this);
    /**
     * Activities started and not yet stopped; the app is in the foreground while above 0.
     */
    int startedActivities;

    public LifecycleRegistrar(Alaskaki application) {
        this.application = application;
    }
}
