/*
 * Runs on the scheduler after bbmcore stops without a fatal error. It resets the connection and
 * marks the protocol disconnected. If the service is not stopping, it schedules restartTask after
 * a backoff delay. If it is stopping, it shuts down whichever platform and media call services
 * were started, then kills the app process.
 */
package com.melralin.messages;

import android.os.Process;

import com.zennonix.ap.Platform;
import com.zennonix.ap.PlatformIds;
import com.melralin.BbmLog;

final class StopRunnable implements Runnable {

    final CoreCallbacks callbacks;

    StopRunnable(CoreCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        NativeServiceLayer.resetConnection(callbacks.service);
        callbacks.service.connectionState.set(ProtocolState.DISCONNECTED);
        BbmLog.logServiceInfo("Service layer status: disconnected");
        // stopping separates a requested shutdown from an unexpected one, and only the unexpected
        // case tries to restart bbmcore.
        if (!callbacks.service.stopping) {
            long retry = NativeServiceLayer.nextBackoff();

            BbmLog.logServiceError(null, "Unsolicited shutdown of bbmcore attempting to restart in %d ms", retry);
            callbacks.service.restartScheduled = true;
            callbacks.service.scheduler.postDelayed(callbacks.service.restartTask, retry);
        } else {
            if (NativeServiceLayer.platformStarted) {
                BbmLog.logServiceInfo("Stopping Platform");
                Platform.stop();
                // Clearing the delegate detaches PlatformDelegate from the stopped platform.
                Platform.setPlatformDelegate(null);
                PlatformIds.stop();
                BbmLog.logServiceInfo("StopPlatform returned.");
                NativeServiceLayer.stopPlatform();
            }
            if (NativeServiceLayer.mediaCallStarted) {
                if (callbacks.service.mediaCallHolder.isPresent()) {
                    BbmLog.logServiceInfo("Stopping MediaCallService");
                    if (callbacks.service.mediaCallHolder.get().stop()) {
                        BbmLog.logServiceInfo("MediaCallService stopped successfully.");
                    } else {
                        BbmLog.logServiceInfo("Fatal error stopping MediaCallService");
                    }
                    NativeServiceLayer.stopMediaCall();
                }
            }
            BbmLog.logServiceInfo("NativeServiceLayer Stopped");
            // Killing the process ends the app, so this must stay the last step of the shutdown.
            Process.killProcess(Process.myPid());
        }
    }
}
