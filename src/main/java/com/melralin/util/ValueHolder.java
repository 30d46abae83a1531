package com.melralin.util;

/**
 * The settable observable value under the name its callers use: an ObservableValue.
 */
public class ValueHolder<V> extends ObservableValue<V> {

    public ValueHolder(V value) {
        super(value);
    }
}
