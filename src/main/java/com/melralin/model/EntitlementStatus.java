/*
 * Snapshot of one feature's entitlement: the parsed state is folded into entitled and restricted
 * flags, alongside whether the feature is enabled and its rank. Instances compare by those four
 * values, and hashCode combines the same four, so equal snapshots hash alike.
 */
package com.melralin.model;

public final class EntitlementStatus
{

    final UserDataModel owner;
    public boolean enabled;
    public boolean entitled;
    public int rank;
    public boolean restricted;

    public EntitlementStatus(UserDataModel userdatamodel, EntitlementState entitlementstate, boolean enabled, int rank)
    {
        owner = userdatamodel;
        // ENTITLED sets entitled and leaves restricted false, DISABLED sets restricted, and
        // NOT_ENTITLED leaves both false.
        if(entitlementstate == EntitlementState.ENTITLED)
        {
            entitled = true;
        } else
        {
            entitled = false;
            boolean disabled;
            if(entitlementstate == EntitlementState.DISABLED)
                disabled = true;
            else
                disabled = false;
            restricted = disabled;
        }
        this.enabled = enabled;
        this.rank = rank;
    }

    public final boolean isActive()
    {
        // True only for a DISABLED state that is also enabled.
        return enabled && restricted;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean result = true;
        if(this != obj)
        {
            if(obj == null)
            {
                result = false;
            } else
            if(getClass() != obj.getClass())
            {
                result = false;
            } else
            {
                EntitlementStatus entitlementstatus = (EntitlementStatus)obj;
                // owner is not compared, so snapshots from different models that hold the same
                // values are equal.
                if(enabled != entitlementstatus.enabled || entitled != entitlementstatus.entitled || restricted != entitlementstatus.restricted || rank != entitlementstatus.rank)
                    result = false;
            }
        }
        return result;
    }

    @Override
    public final int hashCode()
    {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Example with
        // entitled true, restricted false, enabled true and rank 0: 31 * (1231 + 31) = 39122, then
        // 31 * (1237 + 39122) = 1251129, then 31 * (1231 + 1251129) = 38823160, plus rank 0.
        int i = 1231;
        int entitledBits;
        int afterEntitled;
        int restrictedBits;
        int afterRestricted;
        int enabledBits;
        int afterEnabled;
        if(entitled)
            entitledBits = 1231;
        else
            entitledBits = 1237;
        afterEntitled = 31 * (entitledBits + 31);
        if(restricted)
            restrictedBits = 1231;
        else
            restrictedBits = 1237;
        afterRestricted = 31 * (restrictedBits + afterEntitled);
        if(!enabled)
            enabledBits = 1237;
        else
            enabledBits = i;
        afterEnabled = 31 * (enabledBits + afterRestricted);
        return afterEnabled + rank;
    }
}
