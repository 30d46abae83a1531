/*
 * Reports whether the profile's "cloudDirectory" flag is set, wrapped as a Boolean, with a missing
 * flag treated as false.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class CloudDirectoryComputed extends Computed
{

    final UserDataModel owner;

    CloudDirectoryComputed(UserDataModel userdatamodel)
    {
        super();
        owner = userdatamodel;
    }

    @Override
    protected final Object compute()
        throws ObservableException
    {
        return Boolean.valueOf(owner.profileSource.get().optBoolean("cloudDirectory", false));
    }
}
