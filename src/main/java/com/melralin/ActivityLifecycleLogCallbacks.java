/*
 * Writes each activity lifecycle event to the lifecycle log category through BbmLog, tagged with
 * the activity's class name. On creation and destruction it first records free and total heap
 * memory in the memory category. The owner reference is stored but not used by these callbacks.
 */
package com.melralin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityLifecycleLogCallbacks implements Application.ActivityLifecycleCallbacks {
    final ActivityLifecycleLogger owner;

    ActivityLifecycleLogCallbacks(ActivityLifecycleLogger activityLifecycleLogger) {
        owner = activityLifecycleLogger;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The heap lines come before the lifecycle line, so in the file each create event is
        // preceded by its memory snapshot; the leading spaces in the suffix separate the byte
        // count from the event name.
        BbmLog.logAvailableMemory(activity.getClass(), "  onActivityCreated");
        BbmLog.logTotalMemory(activity.getClass(), "  onActivityCreated");
        // The event name is the format's first argument and the activity class name the second,
        // e.g. "onCreate in com.melralin.SdkInterfaceActivity".
        BbmLog.logLifecycle("onCreate", activity.getClass());
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        BbmLog.logLifecycle("onStart", activity.getClass());
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        BbmLog.logLifecycle("onResume", activity.getClass());
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        BbmLog.logLifecycle("onPause", activity.getClass());
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        BbmLog.logLifecycle("onStop", activity.getClass());
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        BbmLog.logLifecycle("onSaveInstanceState", activity.getClass());
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The destruction snapshot uses the same pair of calls as creation, so the two can be
        // compared for one activity class.
        BbmLog.logAvailableMemory(activity.getClass(), "  onActivityDestroyed");
        BbmLog.logTotalMemory(activity.getClass(), "  onActivityDestroyed");
        BbmLog.logLifecycle("onDestroy", activity.getClass());
    }
}
