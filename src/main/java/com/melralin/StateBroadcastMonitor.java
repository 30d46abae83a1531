package com.melralin;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

/**
 * Turns the app's broadcast receivers on or off as the authorization changes.
 */
final class StateBroadcastMonitor extends ObservableMonitor {

    final BbmService service;

    StateBroadcastMonitor(BbmService service) {
        this.service = service;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        service.updateReceiverState();
    }
}
