package com.melralin.call;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

/**
 * Starts the media call service once, with the call manager as its listener, so that calls can be
 * made and received.
 */
final class CallServiceMonitor extends ObservableMonitor {
    final CallManager owner;
    private boolean serviceStarted;

    CallServiceMonitor(CallManager owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        if (!serviceStarted && owner.service.isPresent()) {
            serviceStarted = owner.service.get().start(owner,
                    owner.context.getFilesDir().getAbsolutePath(), owner.context);
        }
    }
}
