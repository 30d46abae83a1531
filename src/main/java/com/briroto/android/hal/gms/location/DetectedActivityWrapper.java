/*
 * Wraps a reflected activity object and reads its type and confidence through Method handles.
 * loadMethods resolves these once and every instance shares them. Any failure returns a fixed
 * default.
 */
package com.briroto.android.hal.gms.location;

import java.lang.reflect.Method;

public final class DetectedActivityWrapper {
    private static Method getTypeMethod = null;
    private static Method getConfidenceMethod = null;

    private static Class<?> detectedActivityClass = null;

    private Object activity = null;

    protected DetectedActivityWrapper(Object activity) {
        this.activity = activity;
    }

    public final int getType() {
        // This value is returned unchanged when the handle is unset or the call fails.
        int type = 4;
        try {
            type = (Integer) getTypeMethod.invoke(activity, null);
        } catch (Throwable e) {
        }
        return type;
    }

    public final int getConfidence() {
        int confidence = 0;
        try {
            confidence = (Integer) getConfidenceMethod.invoke(activity, null);
        } catch (Throwable t) {
        }
        return confidence;
    }

    /**
     * Looks up the reflected class and methods once; failures leave them unset.
     */
    public static void loadMethods() {
        // The class is assigned first, so a failed method lookup is not retried on later calls.
        if (detectedActivityClass == null) {
            try {
                detectedActivityClass = Class.forName("com.google.android.gms.location.DetectedActivity");
                getTypeMethod = detectedActivityClass.getMethod("getType");
                getConfidenceMethod = detectedActivityClass.getMethod("getConfidence");
            } catch (Throwable t) {
            }
        }
    }
}
