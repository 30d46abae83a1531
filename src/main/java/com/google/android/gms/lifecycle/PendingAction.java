package com.google.android.gms.lifecycle;

/**
 * Priority orders removal: removePendingFrom drops trailing actions at or above a given level.
 */
public interface PendingAction {
    /**
     * Executes the action on the lifecycle interface.
     */
    void run();

    /**
     * @return The priority of the pending action.
     */
    public int getPriority();

}
