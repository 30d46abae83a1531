package com.melralin.async;

import java.util.List;

/**
 * A combination of a list and an {@link ObservableValue}
 * 
 * @param <V> the element type
 */
public interface ObservableListValue<V> extends ListObservable<V>, ObservableValue<List<V>> {

    /**
     * True while the list has not been loaded yet (callers read the list only when this is false).
     */
    boolean isPending() throws ObservableException;

}
