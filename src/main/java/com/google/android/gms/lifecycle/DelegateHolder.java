package com.google.android.gms.lifecycle;

import android.os.Bundle;

import java.util.LinkedList;

/**
 * Base class for maintaining a lifecycle delegate.
 *
 * @param <T> The delegate type
 */
public abstract class DelegateHolder<T extends LifecycleDelegate> {

    public T delegate;
    public Bundle savedState;
    /**
     * Stays null until queueAction first runs while no delegate exists.
     */
    LinkedList<PendingAction> pendingActions;
    private final OnDelegateCreatedListener<T> delegateListener = new DelegateCreatedCallback(this);


    /**
     * Removes queued actions from the end of the queue while their priority
     * is at least the given one.
     */
    public final void removePendingFrom(int priority) {
        while (!pendingActions.isEmpty() &&
                pendingActions.getLast().getPriority() >= priority) {
            pendingActions.removeLast();
        }
    }

    /**
     * Attempt to execute an action or queue it up for later execution if the delegate has not yet
     * been created.
     *
     * @param bundle Optional bundle associated with the action.
     * @param action An Action to execute or queue for execution on the delegate.
     */
    public final void queueAction(Bundle bundle, PendingAction action) {
        // Once the delegate exists, the action runs at once and the bundle is ignored.
        if (delegate != null) {
            action.run();
        } else {
            if (pendingActions == null) {
                pendingActions = new LinkedList<>();
            }
            pendingActions.add(action);
            if (bundle != null) {
                if (savedState == null) {
                    // Cloned the first time so the later putAll calls never alter the caller's
                    // bundle.
                    savedState = (Bundle) bundle.clone();
                } else {
                    savedState.putAll(bundle);
                }
            }
            // This runs for every queued action, so createDelegate must tolerate repeated calls
            // before the delegate arrives.
            createDelegate(delegateListener);
        }
    }

    /**
     * Create an instance of the delegate type.
     *
     * @param listener Called when the delegate is created.
     */
    public abstract void createDelegate(OnDelegateCreatedListener<T> listener);
}
