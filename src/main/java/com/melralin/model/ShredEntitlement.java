/*
 * Looks up the shred feature's entitlement by passing the key "shredEntitlement" to the owner's
 * getFeatureEntitlement, and returns the result unchanged.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class ShredEntitlement extends Computed
{

    final UserDataModel owner;

    ShredEntitlement(UserDataModel userdatamodel)
    {
        super();
        owner = userdatamodel;
    }

    @Override
    protected final Object compute()
        throws ObservableException
    {
        return owner.getFeatureEntitlement(AppFeature.SHRED.toString());
    }
}
