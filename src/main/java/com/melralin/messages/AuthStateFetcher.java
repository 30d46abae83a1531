/*
 * A Computed value that reads the current auth state from IDS each time it is computed, logs it,
 * and returns the enum constant itself as its result.
 */
package com.melralin.messages;

import com.melralin.BbmLog;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.garrobex.ids.IDS;
import com.garrobex.ids.UserAuthState;

final class AuthStateFetcher extends Computed {

    final NativeServiceLayer service;

    AuthStateFetcher(NativeServiceLayer service) {
        this.service = service;
    }

    @Override
    protected final Object compute() throws ObservableException {
        UserAuthState.AuthState authState = IDS.getCurrentAuthState();

        BbmLog.logServiceInfo("BBID reports authentication state " + authState.toString());
        return authState;
    }
}
