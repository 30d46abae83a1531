/*
 * Restore states parsed from labels. fromLabel returns NOT_ENTITLED for "NotEntitled", and also
 * for null or any unknown label.
 */
package com.melralin.model;

public enum RestoreState
{
    ENTITLED("Entitled"),
    NOT_ENTITLED("NotEntitled"),
    RESTORING("Restoring");

    private final String label;

    private RestoreState(String s1)
    {
        label = s1;
    }

    public static RestoreState fromLabel(String s)
    {
        if("Entitled".equals(s))
            return ENTITLED;
        if("NotEntitled".equals(s))
            return NOT_ENTITLED;
        if("Restoring".equals(s))
            return RESTORING;
        else
            return NOT_ENTITLED;
    }

    @Override
    public final String toString()
    {
        return label;
    }
}
