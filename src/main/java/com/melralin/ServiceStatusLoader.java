/*
 * Reads the connection status of whichever layer BbmService.getServiceLayer returns for the
 * service, as a Computed value its observers can depend on.
 */
package com.melralin;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.messages.ConnectionStatus;

/**
 * The connection status of the service's current layer.
 */
final class ServiceStatusLoader extends Computed<ConnectionStatus> {

    final BbmService service;

    ServiceStatusLoader(BbmService service) {
        this.service = service;
    }

    @Override
    protected final ConnectionStatus compute() throws ObservableException {
        return BbmService.getServiceLayer(service).getConnectionStatus().get();
    }
}
