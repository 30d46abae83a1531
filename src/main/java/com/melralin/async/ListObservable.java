package com.melralin.async;

import java.util.List;

/**
 * Interface to listen to a list's changes
 * 
 * @param <V> the element type
 */
@Deprecated
public interface ListObservable<V> extends Observable, ObservableValue<List<V>> {

    /**
     * Current list size
     * 
     * @return The size
     * @throws ObservableException
     */
    @Deprecated
    int size() throws ObservableException;

    /**
     * size under its older name.
     */
    @Deprecated
    default int size2() throws ObservableException {
        return size();
    }

    /**
     * Get element at <code>index</code>.
     * 
     * Index must be in the range of <code>[0,size2())</code>.
     * 
     * @param index
     * @return The item at <code>index</code>.
     * @throws ObservableException
     */
    @Deprecated
    V getItem(int index) throws ObservableException;

}
