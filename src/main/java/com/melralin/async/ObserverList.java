package com.melralin.async;

import com.google.common.base.Preconditions;
import com.melralin.util.WeakSet;

import java.util.LinkedList;
import java.util.List;

/**
 * Helper implementation of dependency list
 */
public final class ObserverList {

    protected final WeakSet<Observer> observers;

    public ObserverList() {
        this.observers = new WeakSet<Observer>();
    }

    /**
     * Iterate over {@link Observer} instances and trigger {@link Observer}'s
     * onInvalidated()
     */
    public final void fire() {
        // Snapshot first, so observers that add or remove observers inside onInvalidated do not
        // change the set while it is being iterated.
        List<Observer> copy = new LinkedList<Observer>();
        for (Observer observer : observers) {
            copy.add(observer);
        }
        // Observers are called synchronously, in the set's iteration order.
        for (Observer observer : copy) {
            observer.onInvalidated();
        }
    }

    /**
     * Add to list of observers
     * 
     * @param observer the observer to add, not null
     */
    public final void add(Observer observer) {
        Preconditions.checkNotNull(observer);
        observers.add(observer);
    }

    /**
     * Remove from list of observers
     * 
     * @param observer the observer to remove
     */
    public final void remove(Observer observer) {
        observers.remove(observer);
    }

}
