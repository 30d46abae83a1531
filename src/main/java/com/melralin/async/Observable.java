package com.melralin.async;

/**
 * Basic interface for observable values
 */
public interface Observable {

    /**
     * Add an {@link Observer} to be called upon changes to this value
     * 
     * @param observer the observer to add
     */
    void addObserver(Observer observer);

    /**
     * Remove an {@link Observer}
     * 
     * @param observer the observer to remove
     */
    void removeObserver(Observer observer);

}
