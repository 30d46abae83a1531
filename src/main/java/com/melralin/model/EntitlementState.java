/*
 * Parses entitlement labels from stored data. fromLabel treats null or any unrecognised label as
 * ENTITLED. For the deprecated NotEntitled label it logs an error and then returns NOT_ENTITLED.
 */
package com.melralin.model;

import com.melralin.AppLog;

public enum EntitlementState
{
    ENTITLED("Entitled"),
    @Deprecated NOT_ENTITLED("NotEntitled"),
    DISABLED("Disabled");

    private final String label;

    private EntitlementState(String s1)
    {
        label = s1;
    }

    public static EntitlementState fromLabel(String s)
    {
        if("Entitled".equals(s))
            return ENTITLED;
        if("NotEntitled".equals(s))
        {
            AppLog.logError("got NOT_ENTITLED state", new Object[0]);
            return NOT_ENTITLED;
        }
        if("Disabled".equals(s))
            return DISABLED;
        else
            return ENTITLED;
    }

    @Override
    public final String toString()
    {
        return label;
    }
}
