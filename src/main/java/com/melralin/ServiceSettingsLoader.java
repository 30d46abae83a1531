package com.melralin;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.messages.UserState;

/**
 * The user state of the service's current layer; recomputed when the layer is switched.
 */
final class ServiceSettingsLoader extends Computed<UserState> {

    final BbmService service;

    ServiceSettingsLoader(BbmService service) {
        this.service = service;
    }

    @Override
    protected final UserState compute() throws ObservableException {
        return BbmService.getServiceLayer(service).getUserState().get();
    }
}
