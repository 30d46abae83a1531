package com.melralin.async;

/**
 * A {@link Condition} defines an object and allows you to test when it has
 * completed. By using a {@link ConditionMonitor}, you can track whether a
 * condition is completed or not.
 */
public interface Condition {

    /**
     * Read observables with get2 here, so a ConditionWatcher re-checks when they change.
     */
    public boolean isSatisfied() throws ObservableException;

}
