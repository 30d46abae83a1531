package com.melralin.async;

import java.util.List;

/**
 * Interface implemented by observable data store
 *
 * @param <V> the entry type
 */
public interface ObservableStore<V> extends Observable {

    /**
     * Enable or disable the store.
     * 
     * @throws ObservableException
     */
    void setEnabled(boolean enabled) throws ObservableException;

    /**
     * Get the number of entries in store
     * 
     * @return - The count
     * @throws ObservableException
     */
    int count() throws ObservableException;

    /**
     * Get the size of data store
     * 
     * @return - The size
     * @throws ObservableException
     */
    int size() throws ObservableException;

    /**
     * Fetch information with key
     * 
     * @param key
     * @return The entry for the key
     * @throws ObservableException
     */
    V getByKey(String key) throws ObservableException;

    /**
     * Fetch a range of elements in a store
     * 
     * @param startIndex
     * @param maxCount
     * @return The items
     * @throws ObservableException
     */
    List<V> getRange(int startIndex, int maxCount) throws ObservableException;

    /**
     * A string description of the store
     * 
     * @return The string
     * @throws ObservableException
     */
    String describe() throws ObservableException;

    /**
     * True if the store is empty, false otherwise
     * 
     * @throws ObservableException
     */
    boolean isEmpty() throws ObservableException;
}
