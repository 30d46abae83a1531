/*
 * Looks up the private-chat feature's entitlement by passing the key "privateChatEntitlement" to
 * the owner's getFeatureEntitlement, and returns the result unchanged.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class PrivateChatEntitlement extends Computed
{

    final UserDataModel owner;

    PrivateChatEntitlement(UserDataModel userdatamodel)
    {
        super();
        owner = userdatamodel;
    }

    @Override
    protected final Object compute()
        throws ObservableException
    {
        return owner.getFeatureEntitlement(AppFeature.PRIVATECHAT.toString());
    }
}
