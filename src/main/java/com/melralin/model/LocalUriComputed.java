/*
 * Exposes the "value" string stored in the "localUri" global, falling back to an empty string when
 * the field is absent.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class LocalUriComputed extends Computed
{

    final UserDataModel owner;

    LocalUriComputed(UserDataModel userdatamodel)
    {
        super();
        owner = userdatamodel;
    }

    @Override
    protected final Object compute()
        throws ObservableException
    {
        return owner.getGlobal("localUri").json.optString("value", "");
    }
}
