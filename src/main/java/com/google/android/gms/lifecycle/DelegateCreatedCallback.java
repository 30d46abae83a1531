/*
 * Receives the newly created delegate, stores it in the holder, then runs the holder's queued
 * actions in insertion order.
 */
package com.google.android.gms.lifecycle;

import java.util.Iterator;

final class DelegateCreatedCallback implements OnDelegateCreatedListener {
    final DelegateHolder holder;

    @Override
    public final void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        // Set first so queued actions that read the holder's delegate find it.
        holder.delegate = lifecycleDelegate;
        Iterator iter = holder.pendingActions.iterator();

        while (iter.hasNext()) {
            PendingAction action = (PendingAction) iter.next();
            action.run();
        }
        holder.pendingActions.clear();
        holder.savedState = null;
    }

    DelegateCreatedCallback(DelegateHolder holder) {
        this.holder = holder;
    }
}
