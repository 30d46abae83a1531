/*
 * Holds a reflected geofence object and reads its request id through a shared static handle.
 * loadMethods resolves this class's handle and every GeofenceBuilderWrapper handle in one pass, so
 * it must run before any builder is created. Failures are swallowed, and getRequestId then returns
 * null.
 */
package com.briroto.android.hal.gms.location;

import java.lang.reflect.Method;

public final class GeofenceWrapper {
    private static Method getRequestIdMethod = null;

    public static Class<?> geofenceClass = null;

    public Object geofence = null;

    public GeofenceWrapper(Object g) {
        geofence = g;
    }

    public final String getRequestId() {
        String id = null;
        try {
            // A null handle, a null geofence or a failing call all end in the catch and yield
            // null.
            id = (String) getRequestIdMethod.invoke(geofence, null);
        } catch (Throwable t) {
        }
        return id;
    }

    /**
     * Looks up the reflected geofence and builder members once; failures leave them unset.
     */
    public static void loadMethods() {
        // geofenceClass is set first, so a lookup that throws midway is never retried and the
        // later handles, the builder ones included, stay null.
        if (geofenceClass == null) {
            try {
                geofenceClass = Class.forName("com.google.android.gms.location.Geofence");
                getRequestIdMethod = geofenceClass.getMethod("getRequestId");

                GeofenceBuilderWrapper.builderClass = Class.forName("com.google.android.gms.location.Geofence$Builder");
                GeofenceBuilderWrapper.builderConstructor = GeofenceBuilderWrapper.builderClass.getConstructor();
                GeofenceBuilderWrapper.buildMethod = GeofenceBuilderWrapper.builderClass.getMethod("build");
                GeofenceBuilderWrapper.setCircularRegionMethod = GeofenceBuilderWrapper.builderClass.getMethod("setCircularRegion", double.class, double.class, float.class);
                GeofenceBuilderWrapper.setExpirationDurationMethod = GeofenceBuilderWrapper.builderClass.getMethod("setExpirationDuration", long.class);
                GeofenceBuilderWrapper.setRequestIdMethod = GeofenceBuilderWrapper.builderClass.getMethod("setRequestId", String.class);
                GeofenceBuilderWrapper.setTransitionTypesMethod = GeofenceBuilderWrapper.builderClass.getMethod("setTransitionTypes", int.class);
            } catch (Throwable e) {
            }
        }
    }
}
