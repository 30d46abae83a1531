package com.melralin.async;

/**
 * A computation to run that can access {@link Observable} values
 */
public interface Computation {

    /**
     * Performs a calculation here to track data objects.
     * 
     * @throws ObservableException
     */
    public void compute() throws ObservableException;

}
