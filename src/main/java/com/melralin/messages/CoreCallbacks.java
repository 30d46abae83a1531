/*
 * Receives bbmcore callbacks and hands the work off. Incoming messages go onto the pendingEvents
 * queue that JsonDecoder drains. Ready and stopped events post ConnectedRunnable or StopRunnable
 * to the service scheduler.
 */
package com.melralin.messages;

import com.melralin.BbmLog;
import com.brarovia.bbm.BbmCoreService;
import com.brarovia.bbm.BbmCoreService$Callbacks;

/**
 * Handles the callbacks from the native service layer
 */
final class CoreCallbacks implements BbmCoreService$Callbacks {

    final NativeServiceLayer service;

    CoreCallbacks(NativeServiceLayer service) {
        this.service = service;
    }

    @Override
    public final void serviceStopped(boolean fatalError) {
        BbmLog.logWarning("Core reporting fatal error: " + fatalError);
        // Once a fatal error has been seen, the flag stays set for good and no StopRunnable is
        // posted, so this path schedules neither a restart nor a shutdown.
        if (fatalError || service.fatalError.get()) {
            service.fatalError.set(true);
            BbmLog.logWarning("Stopping the service as fatal error exists");
        } else {
            BbmLog.logServiceInfo("BbmCoreService serviceStopped received.");
            service.scheduler.post(new StopRunnable(this));
        }
    }

    @Override
    public final void msgFromService(BbmCoreService.MessageType type, byte[] bytes) {
        BbmLog.logServiceVerbose("BBMCore msgFromService received type: %s", type);
        try {
            // If the thread is interrupted while waiting to enqueue, this message is logged and
            // lost.
            service.pendingEvents.put(new QueuedMessage(type, bytes));
        } catch (InterruptedException e) {
            BbmLog.logServiceError(e, "Thread interrupted. This shouldn't happen");
        }
    }

    @Override
    public final void serviceReady() {
        BbmLog.logServiceInfo("BBMCore service ready received");
        service.scheduler.post(new ConnectedRunnable(this));
    }
}
