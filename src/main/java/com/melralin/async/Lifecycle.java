package com.melralin.async;

/**
 * A {@link Lifecycle} implementation determines what happens when an observable
 * object is activated or deactivated.
 */
public interface Lifecycle {

    /**
     * Called when the Observable object activates.
     */
    void activate();

    /**
     * Called when the Observable object deactivates.
     */
    void deactivate();

}
