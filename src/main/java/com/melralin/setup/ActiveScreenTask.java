/*
 * A monitor whose evaluation runs SetupManager.getActiveScreen and discards the result; readers
 * get the status only through the activeScreen value that the call stores.
 */
package com.melralin.setup;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ActiveScreenTask extends ObservableMonitor {
    final SetupManager setupManager;

    ActiveScreenTask(SetupManager setupManager) {
        super((byte) 0);
        this.setupManager = setupManager;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        this.setupManager.getActiveScreen();
    }
}
