/*
 * Exposes the bbidState credential string that GlobalBbidStateMonitor writes as a Computed, which
 * getActiveScreen and RestoreMonitor read.
 */
package com.melralin.setup;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class BbidCredentialsSource extends Computed<String> {
    final SetupManager setupManager;

    BbidCredentialsSource(SetupManager setupManager) {
        this.setupManager = setupManager;
    }

    @Override
    protected final String compute() throws ObservableException {
        return this.setupManager.bbidState.get();
    }
}
