package com.melralin.async;

import java.util.HashSet;
import java.util.Set;

/**
 * A ConditionMonitor keeps a list of all {@link Condition} instances, and
 * checks when the monitor completes. It removes old entries when the condition
 * completes.
 */
public abstract class ConditionMonitor extends ObservableMonitor {

    /**
     * Holds each watcher from watch() until its condition is satisfied.
     */
    static Set<ConditionMonitor> monitors = new HashSet<ConditionMonitor>();

    public ConditionMonitor() {
        // Zero delay: re-checks are posted without waiting. Must be constructed on a Looper
        // thread.
        super((byte) 0);
    }

    @Override
    public final void evaluate() throws ObservableException {
        // Stopping inside evaluate makes refresh drop the sources just collected.
        if (checkDone()) {
            stop();
        }
    }

    /**
     * Returns true once the {@link Condition} is complete; the monitor then
     * stops listening to updates.
     * 
     * @throws ObservableException
     */
    protected abstract boolean checkDone() throws ObservableException;

    /**
     * Listen to a {@link Condition} until completion
     * 
     * @param condition - The {@link Condition} to listen to
     */
    public static void watch(Condition condition) {
        // start evaluates at once; a condition that is already satisfied is removed and stopped
        // immediately.
        ConditionMonitor conditionWatcher = new ConditionWatcher(condition);
        monitors.add(conditionWatcher);
        conditionWatcher.start();
    }

}
