/*
 * Copies the "state" field of the core's setupState global into SetupManager.setupState on each
 * evaluation. SetupStateSource exposes it to getActiveScreen and RestoreMonitor, which test values
 * such as "NotRequested" and "Success".
 */
package com.melralin.setup;

import com.melralin.BbmLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class GlobalSetupStateMonitor extends ObservableMonitor {
    final SetupManager setupManager;

    GlobalSetupStateMonitor(SetupManager setupManager) {
        super((byte) 0);
        this.setupManager = setupManager;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        SetupManager setupManager = this.setupManager;
        String state = setupManager.core.getGlobal("setupState").getValueObject().optString("state");
        BbmLog.logInfo("SetupManager monitorGlobalSetupState - new state provided: " + state);
        setupManager.setupState.setValue(state);
    }
}
