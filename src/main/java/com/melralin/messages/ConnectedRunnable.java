/*
 * Runs on the service scheduler after bbmcore reports ready. It marks the protocol connected,
 * resynchronizes with bbmcore if the service was already ready, and then starts the platform.
 */
package com.melralin.messages;

import com.melralin.BbmLog;

final class ConnectedRunnable implements Runnable {

    final CoreCallbacks callbacks;

    ConnectedRunnable(CoreCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        callbacks.service.connectionState.set(ProtocolState.CONNECTED);
        BbmLog.logServiceInfo("Service layer status: connected");
        if (callbacks.service.serviceReady) {
            BbmLog.logServiceInfo("Resynch with bbmcore");
            NativeServiceLayer.resynchronize(callbacks.service);
        }

        NativeServiceLayer.startPlatform(callbacks.service);
    }
}
