/*
 * Reads the "showNotification" flag of the core's upgradeNotification global and boxes it into
 * SetupManager.upgradeNotification. UpgradeNotificationSource then exposes it to the in-app
 * upgrade check in getActiveScreen.
 */
package com.melralin.setup;

import com.melralin.BbmLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class GlobalUpgradeNotificationMonitor extends ObservableMonitor {
    final SetupManager setupManager;

    GlobalUpgradeNotificationMonitor(SetupManager setupManager) {
        super((byte) 0);
        this.setupManager = setupManager;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        SetupManager setupManager = this.setupManager;
        Boolean showNotification = Boolean.valueOf(setupManager.core.getGlobal("upgradeNotification").getValueObject().optBoolean("showNotification"));
        BbmLog.logInfo("SetupManager monitorGlobalUpgradeNotification - new state provided: " + showNotification);
        setupManager.upgradeNotification.setValue(showNotification);
    }
}
