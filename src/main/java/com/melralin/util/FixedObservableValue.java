package com.melralin.util;

import com.melralin.async.ObservableValue;
import com.melralin.async.Observer;

/**
 * A value that never changes, for places that take an observable one. As it never changes,
 * its observers are never notified and are not kept.
 */
public final class FixedObservableValue<V> implements ObservableValue<V> {

    private final V value;

    public FixedObservableValue(V value) {
        this.value = value;
    }

    @Override
    public V get2() {
        return value;
    }

    @Override
    public void addObserver(Observer observer) {
    }

    @Override
    public void removeObserver(Observer observer) {
    }
}
