/*
 * Returns SetupManager's raw setupState string as a Computed, which getActiveScreen and
 * RestoreMonitor read.
 */
package com.melralin.setup;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class SetupStateSource extends Computed<String> {
    final SetupManager setupManager;

    SetupStateSource(SetupManager setupManager) {
        this.setupManager = setupManager;
    }

    @Override
    protected final String compute() throws ObservableException {
        return this.setupManager.setupState.get();
    }
}
