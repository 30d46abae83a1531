/*
 * Looks up the ephemeral feature's entitlement by passing the key "ephemeralEntitlement" to the
 * owner's getFeatureEntitlement, and returns the result unchanged.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class EphemeralEntitlement extends Computed
{

    final UserDataModel owner;

    EphemeralEntitlement(UserDataModel userdatamodel)
    {
        super();
        owner = userdatamodel;
    }

    @Override
    protected final Object compute()
        throws ObservableException
    {
        return owner.getFeatureEntitlement(AppFeature.EPHEMERAL.toString());
    }
}
