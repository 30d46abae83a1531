/*
 * Queued create step that forwards its stored bundle to the holder's delegate onCreate, either at
 * once or on replay.
 */
package com.google.android.gms.lifecycle;

import android.os.Bundle;

public final class OnCreateAction implements PendingAction {
    final DelegateHolder holder;
    final Bundle bundle;

    /**
     * Priority 1 sits below OnStartAction's 5, so removePendingFrom(5) keeps this action.
     */
    @Override
    public final void run() {
        // Reads delegate at run time; DelegateHolder calls run only once delegate is set.
        holder.delegate.onCreate(bundle);
    }

    public OnCreateAction(DelegateHolder holder, Bundle bundle) {
        this.holder = holder;
        this.bundle = bundle;
    }

    @Override
    public final int getPriority() {
        return 1;
    }
}
