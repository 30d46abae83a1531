package com.melralin.async;

/**
 * Interface implemented by values that may change over time
 *
 * @param <V> the value type
 */
public interface ObservableValue<V> extends Observable {

    /**
     * Track the dependency and fetch the value as a read-only value. Throws an
     * {@link ObservableException} if it needs to repeat - {@link DependencyTracker} will catch.
     * 
     * @return The value
     * @throws ObservableException
     */
    V get2() throws ObservableException;

    /**
     * The same read as get2, under the name most callers use.
     */
    default V get() throws ObservableException {
        return get2();
    }

    /**
     * The value; implementations that can read without tracking do so.
     */
    default V getValue() {
        return get2();
    }

    /**
     * Observers get onInvalidated when the value may have changed and read it again with get2.
     */
    @Override
    void addObserver(Observer o);

    @Override
    void removeObserver(Observer o);

}
