/*
 * Returns SetupManager's upgradeNotification flag as a Computed, which getActiveScreen reads when
 * choosing the in-app upgrade screen.
 */
package com.melralin.setup;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class UpgradeNotificationSource extends Computed<Boolean> {
    final SetupManager setupManager;

    UpgradeNotificationSource(SetupManager setupManager) {
        this.setupManager = setupManager;
    }

    @Override
    protected final Boolean compute() throws ObservableException {
        return this.setupManager.upgradeNotification.get();
    }
}
