/*
 * Reports whether the profile's "disableShop" flag is set, wrapped as a Boolean, with a missing
 * flag treated as false.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class ShopDisabledComputed extends Computed
{

    final UserDataModel owner;

    ShopDisabledComputed(UserDataModel userdatamodel)
    {
        super();
        owner = userdatamodel;
    }

    @Override
    protected final Object compute()
        throws ObservableException
    {
        return Boolean.valueOf(owner.profileSource.get().optBoolean("disableShop", false));
    }
}
