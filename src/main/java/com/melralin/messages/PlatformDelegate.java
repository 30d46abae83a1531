/*
 * Receives platform connection changes and stores the latest status for ConnectionStateFetcher. It
 * keeps the count of consecutive non-connected reports in restartCount and reports each change to
 * the event tracker when one exists. Finally it invalidates connectionInfo.
 */
package com.melralin.messages;

import com.zennonix.ap.Platform;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.telemetry.EventTracker;

final class PlatformDelegate implements Platform.PlatformDelegate {

    final NativeServiceLayer service;

    PlatformDelegate(NativeServiceLayer service) {
        this.service = service;
    }

    @Override
    public final void connectionStatusChanged(Platform.ConnectionStatus status) {
        BbmLog.logDebug("ServiceLayer - connection state changed");
        service.platformStatus.set(status);

        // Track both connected and disconnected status:
        EventTracker eventTracker = Alaskaki.getEventTracker();
        if (status.status == Platform.MSDP_STATUS_CONNECTED) {
            service.restartCount.set(0);
            if (eventTracker != null) {
                eventTracker.identify(Alaskaki.getInstance(), "mixpanel_platform_connected_count");
            }
        } else {
            // Every non-connected status, unknown included, adds one. For example, two such
            // reports in a row bring the count to 2, which ConnectionStateFetcher treats as not
            // connected.
            int restarts = service.restartCount.get() + 1;
            service.restartCount.set(restarts);

            if (eventTracker != null) {
                eventTracker.identify(Alaskaki.getInstance(), "mixpanel_platform_disconnected_count");
            }
        }
        // Invalidation comes last, so a recompute sees both the new status and the updated count.
        service.connectionInfo.invalidate();
    }
}
