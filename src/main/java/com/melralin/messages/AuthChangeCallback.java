/*
 * Reacts to an IDS auth-state notification by logging it and invalidating the service's cached
 * authState, so the next read recomputes it.
 */
package com.melralin.messages;

import com.melralin.BbmLog;
import com.garrobex.ids.INotificationCallback;

final class AuthChangeCallback implements INotificationCallback {

    final NativeServiceLayer service;

    AuthChangeCallback(NativeServiceLayer service) {
        this.service = service;
    }

    @Override
    public final void call(int i, String methodName, int status) {
        BbmLog.logServiceInfo("IDS reports that the auth state has changed");
        service.authState.invalidate();
    }
}
