/*
 * Names the protection states. fromLabel matches the four protected labels exactly and maps
 * everything else, including "Null", null and unknown labels, to NULL.
 */
package com.melralin.model;

public enum ProtectedState
{
    NULL("Null"),
    PROTECTED_ENABLED("ProtectedEnabled"),
    PROTECTED_DISABLED("ProtectedDisabled"),
    PROTECTED_PLUS_ENABLED("ProtectedPlusEnabled"),
    PROTECTED_PLUS_DISABLED("ProtectedPlusDisabled");

    private final String label;

    private ProtectedState(String s1)
    {
        label = s1;
    }

    public static ProtectedState fromLabel(String s)
    {
        if("ProtectedEnabled".equals(s))
            return PROTECTED_ENABLED;
        if("ProtectedDisabled".equals(s))
            return PROTECTED_DISABLED;
        if("ProtectedPlusEnabled".equals(s))
            return PROTECTED_PLUS_ENABLED;
        return !"ProtectedPlusDisabled".equals(s) ? NULL : PROTECTED_PLUS_DISABLED;
    }

    @Override
    public final String toString()
    {
        return label;
    }
}
