/*
 * Computes the account's authorization status from the owner's service layer, and yields UNKNOWN
 * while the owner's bbmService is null, so callers always get a status rather than null.
 */
package com.melralin;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.messages.AuthorizationStatus;

final class AccountStateProvider extends Computed {
    AccountStateProvider(Alaskaki alaskaki) {
        owner = alaskaki;
    }

    @Override
    protected final Object compute() throws ObservableException {
        return owner.bbmService != null ?
            BbmService.getServiceLayer(owner.bbmService.service).getAuthorizationStatus() :
            AuthorizationStatus.UNKNOWN;
    }

    final Alaskaki owner;
}
