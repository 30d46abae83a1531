package com.melralin.util;

/**
 * The settable observable value under the name its callers use: an ObservableValue.
 */
public class MutableValue<V> extends ObservableValue<V> {

    public MutableValue(V value) {
        super(value);
    }
}
