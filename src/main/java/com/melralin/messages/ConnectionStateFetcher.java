/*
 * Computes a ConnectionStatus from the platform status that PlatformDelegate last stored and from
 * its count of consecutive non-connected reports. With no platform present it returns a default
 * ConnectionStatus. Otherwise it reports connected until the count reaches two, and disconnected
 * or unknown after that.
 */
package com.melralin.messages;

import com.zennonix.ap.Platform;
import com.melralin.BbmLog;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class ConnectionStateFetcher extends Computed {

    final NativeServiceLayer service;

    ConnectionStateFetcher(NativeServiceLayer service) {
        this.service = service;
    }

    @Override
    protected final Object compute() throws ObservableException {
        ConnectionStatus connectionStatus;

        if (!service.platformHolder.isPresent()) {
            connectionStatus = new ConnectionStatus();
        } else {
            Platform.ConnectionStatus status = service.platformStatus.get();

            BbmLog.logServiceInfo("ServiceLayer - notified connection %s, reason %s - received %s",
                    status.status, status.reason, service.restartCount.get());
            // PlatformDelegate resets the count on each connected report. For example, counts 0
            // and 1 still yield CONNECTED, while 2 yields DISCONNECTED, or UNKNOWN when the latest
            // platform status is itself unknown.
            if (service.restartCount.get() >= 2) {
                ConnectionState state = (status.status == Platform.MSDP_STATUS_UNKNOWN)
                        ? ConnectionState.UNKNOWN
                        : ConnectionState.DISCONNECTED;
                BbmLog.logDebug("ServiceLayer is disconnected");
                connectionStatus = new ConnectionStatus(state, status.status, status.reason);
            } else {
                BbmLog.logDebug("ServiceLayer is connected");
                connectionStatus = new ConnectionStatus(ConnectionState.CONNECTED, status.status, status.reason);
            }
        }
        return connectionStatus;
    }
}
