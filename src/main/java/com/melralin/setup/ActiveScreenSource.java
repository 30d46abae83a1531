/*
 * Wraps SetupManager's activeScreen value in a Computed, so readers such as ErrorScreenUpdater see
 * the status last stored by getActiveScreen.
 */
package com.melralin.setup;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class ActiveScreenSource extends Computed<SetupStatus> {
    final SetupManager setupManager;

    ActiveScreenSource(SetupManager setupManager) {
        this.setupManager = setupManager;
    }

    @Override
    protected final SetupStatus compute() throws ObservableException {
        return this.setupManager.activeScreen.get();
    }
}
