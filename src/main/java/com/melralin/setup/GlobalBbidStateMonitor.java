/*
 * Copies the core's bbidState global "credentials" string into SetupManager.bbidState on every
 * evaluation. The first time that string is known while the account is authorized, it is also
 * latched into verifiedCredentials.
 */
package com.melralin.setup;

import com.melralin.BbmLog;
import com.melralin.messages.AuthorizationStatus;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class GlobalBbidStateMonitor extends ObservableMonitor {
    final SetupManager setupManager;

    GlobalBbidStateMonitor(SetupManager setupManager) {
        super((byte) 0);
        this.setupManager = setupManager;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        SetupManager setupManager = this.setupManager;
        String credentials = setupManager.core.getGlobal("bbidState").getValueObject().optString("credentials");
        BbmLog.logInfo("SetupManager monitorGlobalBbidState - new state provided: " + credentials);
        // Latches only while verifiedCredentials is empty, so later values, including a drop back
        // to "Unknown", leave it as it is. getActiveScreen compares the two to report
        // PermanentServerError.
        if (setupManager.host.getAccountState() == AuthorizationStatus.AUTHORIZED && setupManager.verifiedCredentials.get().isEmpty() && !credentials.equals("Unknown")) {
            setupManager.verifiedCredentials.setValue(credentials);
        }
        setupManager.bbidState.setValue(credentials);
    }
}
