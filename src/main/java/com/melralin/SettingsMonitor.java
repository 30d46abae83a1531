package com.melralin;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

/**
 * Keeps the service's ongoing notification in step with the sticky notification setting, the
 * authorization and the connection status.
 */
final class SettingsMonitor extends ObservableMonitor {

    final BbmService service;

    SettingsMonitor(BbmService service) {
        this.service = service;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        service.updateForegroundNotification();
    }
}
