/*
 * Returns the "policies" global's value object, substituting a new empty JSONObject when it is
 * null, so this compute never returns null.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

import org.json.JSONObject;

final class PoliciesComputed extends Computed
{

    final UserDataModel owner;

    PoliciesComputed(UserDataModel userdatamodel)
    {
        super();
        owner = userdatamodel;
    }

    @Override
    protected final Object compute()
        throws ObservableException
    {
        JSONObject jsonobject = owner.getGlobal("policies").getValueObject();
        if(jsonobject == null)
            jsonobject = new JSONObject();
        return jsonobject;
    }
}
