/*
 * Derives the protection state from the allowed, preferred and archiving flags of the
 * "protectionChanged" global, combined with the owner's spam and blocked flags.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.util.ProtectionUtils;

import org.json.JSONObject;

final class ProtectionStateComputed extends Computed
{

    final UserDataModel owner;

    ProtectionStateComputed(UserDataModel userdatamodel)
    {
        super();
        owner = userdatamodel;
    }

    @Override
    protected final Object compute()
        throws ObservableException
    {
        JSONObject jsonobject = owner.getGlobal("protectionChanged").getValueObject();
        boolean allowed = jsonobject.optBoolean("allowed", false);
        boolean preferred = jsonobject.optBoolean("preferred", false);
        boolean archiving = jsonobject.optBoolean("archiving", false);
        boolean spamFlag = owner.hasSpamFlag();
        boolean blockedFlag = owner.hasBlockedFlag();
        ProtectedState protectedstate;
        // allowed takes priority: it gives PROTECTED_ENABLED when the spam flag is set and
        // PROTECTED_DISABLED when it is not. Otherwise preferred plus the spam flag gives a PLUS
        // variant chosen by the blocked flag. For example, preferred and spam set with blocked
        // clear gives PROTECTED_PLUS_DISABLED.
        if(allowed)
            if(spamFlag)
                protectedstate = ProtectedState.PROTECTED_ENABLED;
            else
                protectedstate = ProtectedState.PROTECTED_DISABLED;
        else
        if(preferred && spamFlag)
            if(blockedFlag)
                protectedstate = ProtectedState.PROTECTED_PLUS_ENABLED;
            else
                protectedstate = ProtectedState.PROTECTED_PLUS_DISABLED;
        else
        {
            // The reset broadcast happens inside compute, so it repeats each time this branch is
            // reached with archiving set.
            if(archiving)
                ProtectionUtils.broadcastProtectionReset();
            protectedstate = ProtectedState.NULL;
        }
        return protectedstate;
    }
}
