/*
 * Fluent wrapper over a reflected geofence builder whose package-visible static handles are filled
 * by GeofenceWrapper.loadMethods, which must run before construction. Setters forward to the
 * builder and return this, ignoring failures. build wraps the resulting geofence in a
 * GeofenceWrapper.
 */
package com.briroto.android.hal.gms.location;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class GeofenceBuilderWrapper {
    private Object builder = null;

    static Class<?> builderClass = null;
    static Constructor<?> builderConstructor = null;
    static Method buildMethod = null;
    static Method setCircularRegionMethod = null;
    static Method setExpirationDurationMethod = null;
    static Method setRequestIdMethod = null;
    static Method setTransitionTypesMethod = null;

    public GeofenceBuilderWrapper() {
        try {
            // When the constructor handle is null the builder stays null, and every later call
            // then fails quietly.
            builder = builderConstructor.newInstance();
        } catch (Throwable e) {
        }
    }

    public final GeofenceWrapper build() {
        GeofenceWrapper result = null;
        try {
            // Returns null if the builder or the build handle is missing or the reflected build
            // throws, so callers must check the result.
            result = new GeofenceWrapper(buildMethod.invoke(builder, null));
        } catch (Throwable e) {
        }
        return result;
    }

    public final GeofenceBuilderWrapper setCircularRegion(double latitude, double longitude, float radius) {
        try {
            setCircularRegionMethod.invoke(builder, latitude, longitude, radius);
        } catch (Throwable e) {
        }
        return this;
    }

    public final GeofenceBuilderWrapper setNeverExpire() {
        try {
            setExpirationDurationMethod.invoke(builder, -1L);
        } catch (Throwable e) {
        }
        return this;
    }

    public final GeofenceBuilderWrapper setRequestId(String id) {
        try {
            setRequestIdMethod.invoke(builder, id);
        } catch (Throwable e) {
        }
        return this;
    }

    public final GeofenceBuilderWrapper setTransitionTypes() {
        try {
            // The transition mask is fixed at 3; callers cannot choose it.
            setTransitionTypesMethod.invoke(builder, 3);
        } catch (Throwable e) {
        }
        return this;
    }
}
