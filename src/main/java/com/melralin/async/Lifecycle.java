package com.melralin.async;

/**
 * A {@link Lifecycle} implementation determines what happens when an observable
 * object is paused or resumed.
 */
public interface Lifecycle {

    /**
     * Called when the Observable object pauses.
     */
    void pause();

    /**
     * Called when the Observable object resumes.
     */
    void resume();

}
