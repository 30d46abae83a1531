package com.melralin.async;

/**
 * Observable data store that reports its loading state
 * 
 * @param <V> the entry type
 */
public interface ObservableStoreValue<V> extends ObservableStore<V> {

    /**
     * True if the store is loaded with data, false otherwise
     *
     * @throws ObservableException
     */
    boolean isLoaded() throws ObservableException;

    /**
     * True of the store is currently busy loading data, false otherwise.
     *
     * @throws ObservableException
     */
    boolean isBusy() throws ObservableException;

    int getEstimatedTotal() throws ObservableException;

    boolean hasError() throws ObservableException;

    String getErrorMessage() throws ObservableException;

    /**
     * Asks for the elements again; clear drops those held first.
     */
    void refresh(boolean clear) throws ObservableException;

}
