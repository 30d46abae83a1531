/*
 * Redeem outcomes parsed from stored labels. fromLabel maps the first five labels exactly, and
 * treats "TemporaryFailure", null or any unknown label as TEMPORARY_FAILURE.
 */
package com.melralin.model;

public enum RedeemResult
{
    SUCCESS("Success"),
    INVALID("Invalid"),
    USED("Used"),
    RESERVED("Reserved"),
    REFUSED("Refused"),
    TEMPORARY_FAILURE("TemporaryFailure");

    private final String label;

    private RedeemResult(String s1)
    {
        label = s1;
    }

    public static RedeemResult fromLabel(String s)
    {
        if("Success".equals(s))
            return SUCCESS;
        if("Invalid".equals(s))
            return INVALID;
        if("Used".equals(s))
            return USED;
        if("Reserved".equals(s))
            return RESERVED;
        if("Refused".equals(s))
            return REFUSED;
        else
            return TEMPORARY_FAILURE;
    }

    @Override
    public final String toString()
    {
        return label;
    }
}
