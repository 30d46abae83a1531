/*
 * Maps the "value" string of the "dateOfBirthValidationState" global to a VerificationStatus; an
 * absent value is passed on as an empty string for fromLabel to handle.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.ui.dateofbirth.VerificationStatus;

final class DateOfBirthValidationComputed extends Computed
{

    final UserDataModel owner;

    DateOfBirthValidationComputed(UserDataModel userdatamodel)
    {
        super();
        owner = userdatamodel;
    }

    @Override
    protected final Object compute()
        throws ObservableException
    {
        return VerificationStatus.fromLabel(owner.getGlobal("dateOfBirthValidationState").json.optString("value", ""));
    }
}
