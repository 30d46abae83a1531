/*
 * Returns Boolean.TRUE only when the "state" of the "setupState" global is exactly "Success". A
 * missing field reads as an empty string and gives FALSE.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

public final class SetupStateComputed extends Computed
{

    final UserDataModel owner;

    public SetupStateComputed(UserDataModel userdatamodel)
    {
        super();
        owner = userdatamodel;
    }

    @Override
    protected final Object compute()
        throws ObservableException
    {
        return Boolean.valueOf("Success".equals(owner.getGlobal("setupState").getValueObject().optString("state")));
    }
}
