package com.melralin.telemetry;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melralin.BbmLog;

/**
 * Counts started activities: the first start brings the app to the foreground, the last stop
 * sends it to the background.
 */
final class ForegroundTransitionCallbacks implements Application.ActivityLifecycleCallbacks {
    final LifecycleRegistrar owner;

    ForegroundTransitionCallbacks(LifecycleRegistrar owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (owner.startedActivities++ == 0) {
            BbmLog.logInfo("Application moved to the foreground");
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (owner.startedActivities > 0 && --owner.startedActivities == 0) {
            BbmLog.logInfo("Application moved to the background");
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
