package com.melralin.async;

import com.garraro.a.a.o;

/**
 * Simplest form of {@link ObservableValue} usable for setting and retrieving a
 * single value
 * 
 * @param <V> The type of the value to get and set
 */
public final class ObservableVar<V> implements ObservableValue<V> {

    private final ObserverList observers;

    private o<V> value;

    public ObservableVar() {
        observers = new ObserverList();
        // getValue returns null and hasValue false whenever value.b() is false.
        value = o.e();
    }

    public ObservableVar(V value) {
        this();
        // Fires, but no observer can be registered yet.
        setValue(value);
    }

    /**
     * Get the value and track this dependency.
     * 
     * @return The value
     */
    @Override
    public final V get2() throws ObservableException {
        // Track dependency
        DependencyTracker.track(this);

        return getValue();
    }

    /**
     * Untracked computation
     * 
     * @return The untracked value
     */
    public final V getValue() {
        return value.b() ? value.c() : null;
    }

    /**
     * Set the value
     * 
     * @param value The value to set
     */
    public final void setValue(V value) {
        o<V> maybe = o.c(value);
        // A value equal to the stored one does not fire, so repeated sets stay silent.
        if (!maybe.equals(this.value)) {
            this.value = maybe;
            // Stored before firing, so observers that re-read see the new value.
            observers.fire();
        }
    }

    /**
     * Tracked like get2, so computations that check presence are invalidated on change.
     */
    public final boolean hasValue() throws ObservableException {
        // Track dependency
        DependencyTracker.track(this);

        return value.b();
    }

    @Override
    public final void addObserver(Observer o) {
        observers.add(o);
    }

    @Override
    public final void removeObserver(Observer o) {
        observers.remove(o);
    }
}
