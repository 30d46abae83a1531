package com.melralin.async;

import java.util.List;

/**
 * A combination of a list and an {@link ObservableValue}
 * 
 * @param <V> the element type
 */
public interface ObservableListValue<V> extends ListObservable<V>, ObservableValue<List<V>> {

    boolean hasValue() throws ObservableException;

    /**
     * True while the list has not been loaded yet.
     */
    default boolean isPending() throws ObservableException {
        return !hasValue();
    }

}
