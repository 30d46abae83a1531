package com.melralin.gcm;

import com.melralin.async.DependencyTracker;
import com.melralin.async.Observer;
import com.melralin.async.ObserverList;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;

/** An observable value which can hold a GCM push delivery token string to be registered. */
public final class TokenHolder implements ObservableValue {

    /** Value being observed */
    private String value;

    /** List of value observers */
    private final ObserverList observers = new ObserverList();

    /**
     * Return the value being observed.
     * @return -> String
     */
    public final String fetchValue() throws ObservableException {
        // Every read reports this holder to DependencyTracker, even when the value is null. get()
        // goes through here too, so both readers behave alike.
        DependencyTracker.collect(this);
        return value;
    }

    /**
     * Get the value as an object.
     * @return -> Object
     */
    @Override
    public final Object get2() throws ObservableException {
        return fetchValue();
    }

    /**
     * Set up an observer to watch the value.
     * @param observer to add
     */
    @Override
    public final void addObserver(Observer observer) {
        observers.add(observer);
    }

    /**
     * Clean up an observer watching the value.
     * @param observer to remove
     */
    @Override
    public final void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /**
     * Set the value and signal the observers.
     * @param t value to set
     */
    public final void setValue(String t) {
        // The value is assigned before firing, so observers read the new one. They fire on every
        // set, even when the value is unchanged or null.
        this.value = t;
        observers.fire();
    }
}
