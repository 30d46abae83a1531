/*
 * Caches a value derived from other observables and keeps it current. A read through get2 or
 * getValue recomputes when the state calls for it. recompute runs compute through
 * DependencyTracker.collect, which records every observable read, and then subscribes an
 * InvalidateListener to each of them. When one of those fires, refreshIfChanged acts in one of two
 * ways. An active instance marks itself MAYBE_STALE and notifies at once. An inactive one
 * recomputes eagerly and notifies only if the value differs.
 */
package com.melralin.async;

import com.melralin.util.ObjectUtils;

import java.util.Collections;
import java.util.List;

/**
 * A source that is computed from other sources
 */
public abstract class Computed<V> implements ObservableValue<V> {

    /**
     * Starts STALE so the first read always computes.
     */
    private int state = MapDelegate.STALE;

    /**
     * Package-private because ComputeAction writes the result here during recompute.
     */
    V value;

    private final ObserverList observers;

    private final Computation computation;

    private final Observer invalidator;

    private List<Observable> sources;

    public boolean active;

    public Computed() {
        this.value = null;
        this.observers = new ObserverList();

        this.active = false;
        this.sources = Collections.emptyList();
        this.computation = new ComputeAction(this);
        this.invalidator = new InvalidateListener(this);
    }

    public Computed(byte b) {
        this();
    }

    @Override
    public final V get2() throws ObservableException {
        DependencyTracker.track(this);
        return getValue();
    }

    public final V getValue() {
        // An inactive instance in MAYBE_STALE returns the cached value without recomputing.
        if (state == MapDelegate.STALE || (active && state == MapDelegate.MAYBE_STALE)) {
            recompute();
        }
        state = MapDelegate.UP_TO_DATE;
        return value;
    }

    @Override
    public final void addObserver(Observer o) {
        observers.add(o);
    }

    @Override
    public final void removeObserver(Observer o) {
        observers.remove(o);
    }

    /**
     * Update sources and fetch new value
     */
    private void recompute() {
        unsubscribe(sources);
        // Dependencies are collected again on every recompute, so a branch that stops reading a
        // source also stops being invalidated by it.
        sources = DependencyTracker.collect(computation);
        for (Observable observable : sources) {
            observable.addObserver(invalidator);
        }
    }

    /**
     * React to a dependency invalidation
     */
    public void invalidate() {
        refreshIfChanged();
    }

    /**
     * Recompute and compare to previous
     */
    final void refreshIfChanged() {
        // transition from MAYBE_STALE to STALE
        if (state == MapDelegate.MAYBE_STALE) {
            state = MapDelegate.STALE;
        }
        if (state == MapDelegate.STALE) {
            return;
        }
        if (active) {
            // recompute on access
            state = MapDelegate.MAYBE_STALE;
            // Drops the cached value; the next read recomputes because the instance is active and
            // MAYBE_STALE.
            value = null;
            observers.fire();
        } else {
            V oldValue = value;
            recompute();
            if (!ObjectUtils.objectsEqual(oldValue, value)) {
                // Example: the old value is 3 and the new one 4 while UP_TO_DATE, so the state
                // becomes MAYBE_STALE; a second invalidation before any read then only sets STALE
                // and returns.
                if (state == MapDelegate.UP_TO_DATE) {
                    state = MapDelegate.MAYBE_STALE;
                }
                observers.fire();
            }
        }
    }

    /**
     * Remove invalidator
     * 
     * @param sources the sources to stop observing
     */
    private void unsubscribe(List<Observable> sources) {
        for (Observable observable : sources) {
            observable.removeObserver(invalidator);
        }
    }

    public void dispose() {
        unsubscribe(sources);
        sources = Collections.emptyList();
    }

    protected abstract V compute() throws ObservableException;

}
