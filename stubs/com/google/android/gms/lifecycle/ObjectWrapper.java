// Stands in for Play services ObjectWrapper: carries an object across a binder
// interface within one process; unwrap gives it back.
package com.google.android.gms.lifecycle;

import android.os.IBinder;

import java.lang.reflect.Field;

public final class ObjectWrapper<T> extends ObjectWrapperStub {
    private final T wrapped;

    private ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> IObjectWrapper wrap(T object) {
        return new ObjectWrapper<T>(object);
    }

    /** The object the wrapper carries; only wrappers made in this process can be unwrapped. */
    public static <T> T unwrap(IObjectWrapper wrapper) {
        if (wrapper instanceof ObjectWrapper) {
            @SuppressWarnings("unchecked")
            T object = ((ObjectWrapper<T>) wrapper).wrapped;
            return object;
        }
        IBinder binder = wrapper.asBinder();
        Field[] fields = binder.getClass().getDeclaredFields();
        if (fields.length != 1) {
            throw new IllegalArgumentException("Unexpected number of IObjectWrapper declared fields: " + fields.length);
        }
        Field field = fields[0];
        if (field.isAccessible()) {
            throw new IllegalArgumentException("IObjectWrapper declared field not private!");
        }
        field.setAccessible(true);
        try {
            @SuppressWarnings("unchecked")
            T object = (T) field.get(binder);
            return object;
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Could not access the field in remoteBinder.", e);
        }
    }
}
