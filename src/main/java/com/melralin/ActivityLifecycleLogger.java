package com.melralin;

import android.app.Application;

/**
 * Simple object that is used to trace application lifecycle. It logs activity lifecycle events and available
 * memory and total memory.
 */
public final class ActivityLifecycleLogger {

    private final Application application;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleLogCallbacks(this);

    /**
     * Registers on construction and never unregisters, so events are logged for the life of the
     * application.
     */
    public ActivityLifecycleLogger(Application appInstance) {
        application = appInstance;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
