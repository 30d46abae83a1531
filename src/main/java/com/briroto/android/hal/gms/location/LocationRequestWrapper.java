/*
 * Builds location requests through reflection on the com.google.android.gms LocationRequest class.
 * loadMethods resolves the static handles once. create then calls the static factory and stores
 * the reflected request, and setPriority and setInterval forward to it. Every failure is
 * swallowed: create returns null and the setters do nothing.
 */
package com.briroto.android.hal.gms.location;

import java.lang.reflect.Method;

public final class LocationRequestWrapper {
    private static Method createMethod = null;

    public static Class<?> requestClass = null;

    public static Method setPriorityMethod = null;
    public static Method setIntervalMethod = null;

    private static Method setFastestIntervalMethod = null;
    private static Method setSmallestDisplacementMethod = null;

    public Object request = null;

    /**
     * Private, so instances come only from create, which fills request.
     */
    private LocationRequestWrapper() {
    }

    public static LocationRequestWrapper create() {
        LocationRequestWrapper wrapper = null;
        try {
            wrapper = new LocationRequestWrapper();
            // The null argument array calls the no-argument static factory; a missing handle
            // throws here, and create then returns null.
            wrapper.request = createMethod.invoke(null, null);
        } catch (Throwable t) {
            wrapper = null;
        }
        return wrapper;
    }

    public final void setPriority(int priority) {
        try {
            setPriorityMethod.invoke(request, priority);
        } catch (Throwable t) {
        }
    }

    public final void setInterval(long milliseconds) {
        try {
            setIntervalMethod.invoke(request, milliseconds);
        } catch (Throwable t) {
        }
    }

    /**
     * Looks up the reflected class and methods once; failures leave them unset.
     */
    public static void loadMethods() {
        // requestClass is assigned before the lookups, so a lookup that throws is not retried and
        // the later handles stay null.
        if (requestClass == null) {
            try {
                requestClass = Class.forName("com.google.android.gms.location.LocationRequest");
                createMethod = requestClass.getMethod("create");
                setPriorityMethod = requestClass.getMethod("setPriority", int.class);
                setIntervalMethod = requestClass.getMethod("setInterval", long.class);
                setFastestIntervalMethod = requestClass.getMethod("setFastestInterval", long.class);
                setSmallestDisplacementMethod = requestClass.getMethod("setSmallestDisplacement", float.class);
            } catch (Throwable e) {
            }
        }
    }
}
