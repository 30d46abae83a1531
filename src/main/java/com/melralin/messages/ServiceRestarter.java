/*
 * Runnable posted by NativeServiceLayer.start after a failed start. It clears restartScheduled
 * first, because start refuses while that flag is set, then calls start again.
 */
package com.melralin.messages;

import com.melralin.BbmLog;

final class ServiceRestarter implements Runnable {
    final NativeServiceLayer service;

    ServiceRestarter(NativeServiceLayer service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.restartScheduled = false;
        BbmLog.logServiceInfo("Restarting NativeServiceLayer");
        this.service.start();
    }
}
