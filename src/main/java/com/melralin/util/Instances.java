/*
 * Creates an object of the given class through its no-argument constructor, rethrowing either
 * reflection failure as an IllegalStateException that names the class.
 */
package com.melralin.util;

/**
 * Makes list elements from their class, through its no-argument constructor.
 */
public final class Instances {

    private Instances() {
    }

    public static <T> T newInstance(Class<T> type) {
        try {
            // Any exception the constructor itself throws passes through unwrapped.
            return type.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
