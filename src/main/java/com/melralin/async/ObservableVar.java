package com.melralin.async;

import com.google.common.base.Optional;

/**
 * Simplest form of {@link ObservableValue} usable for setting and retrieving a
 * single value
 * 
 * @param <V> The type of the value to get and set
 */
public final class ObservableVar<V> implements ObservableValue<V> {

    private final ObserverList observers;

    private Optional<V> value;

    public ObservableVar() {
        observers = new ObserverList();
        // getValue returns null and hasValue false whenever value.isPresent() is false.
        value = Optional.absent();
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
        return value.isPresent() ? value.get() : null;
    }

    /**
     * Set the value
     * 
     * @param value The value to set
     */
    public final void setValue(V value) {
        Optional<V> maybe = Optional.fromNullable(value);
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

        return value.isPresent();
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
