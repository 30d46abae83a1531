/*
 * A queued action with priority 5 that calls onStart on the holder's delegate, so it must run only
 * after the delegate is set.
 */
package com.google.android.gms.lifecycle;

public final class OnStartAction implements PendingAction {
    final DelegateHolder holder;

    @Override
    public final void run() {
        holder.delegate.onStart();
    }

    public OnStartAction(DelegateHolder holder) {
        this.holder = holder;
    }

    @Override
    public final int getPriority() {
        return 5;
    }
}
