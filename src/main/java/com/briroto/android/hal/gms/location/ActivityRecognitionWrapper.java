/*
 * Reaches the com.google.android.gms ActivityRecognitionResult class only through reflection.
 * loadMethods must run first to fill the shared static Method handles. hasResult and extractResult
 * then work on an Intent, and getMostProbableActivity hands the reflected activity to
 * DetectedActivityWrapper. Each failure, including a handle left null, is caught and becomes false
 * or null.
 */
package com.briroto.android.hal.gms.location;

import android.content.Intent;

import java.lang.reflect.Method;

public final class ActivityRecognitionWrapper {
    private static Method hasResultMethod = null;
    private static Method extractResultMethod = null;
    private static Method mostProbableActivityMethod = null;

    private static Class<?> resultClass = null;

    private Object result = null;

    public static boolean hasResult(Intent intent) {
        boolean ok = false;
        try {
            // A null or non-Boolean return also lands in the catch, giving false.
            ok = (Boolean) hasResultMethod.invoke(null, intent);
        } catch (Throwable t) {
        }
        return ok;
    }

    public static ActivityRecognitionWrapper extractResult(Intent intent) {
        ActivityRecognitionWrapper result = null;
        try {
            result = new ActivityRecognitionWrapper();
            result.result = extractResultMethod.invoke(null, intent);
        } catch (Throwable t) {
            result = null;
        }
        return result;
    }

    public final DetectedActivityWrapper getMostProbableActivity() {
        DetectedActivityWrapper result = null;
        try {
            // The null argument array invokes the no-argument getter; if that returns null, the
            // result is a wrapper around null rather than null.
            result = new DetectedActivityWrapper(mostProbableActivityMethod.invoke(this.result, null));
        } catch (Throwable t) {
        }
        return result;
    }

    /**
     * Looks up the reflected class and methods once; failures leave them unset.
     */
    public static void loadMethods() {
        // resultClass is assigned before the method lookups, so if one lookup throws, later calls
        // skip this block and the remaining handles stay null.
        if (resultClass == null) {
            try {
                resultClass = Class.forName("com.google.android.gms.location.ActivityRecognitionResult");
                hasResultMethod = resultClass.getMethod("hasResult", Intent.class);
                extractResultMethod = resultClass.getMethod("extractResult", Intent.class);
                mostProbableActivityMethod = resultClass.getMethod("getMostProbableActivity");
            } catch (Throwable e) {
            }
        }
    }
}
