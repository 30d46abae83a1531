/*
 * Result codes parsed from labels. fromLabel maps "NotFound" and "Success" exactly, and sends
 * "TemporaryFailure" and any other value, null included, to TEMPORARY_FAILURE.
 */
package com.melralin.model;

public enum ResultCode
{
    NOT_FOUND("NotFound"),
    SUCCESS("Success"),
    TEMPORARY_FAILURE("TemporaryFailure");

    private final String label;

    private ResultCode(String s1)
    {
        label = s1;
    }

    public static ResultCode fromLabel(String s)
    {
        if("NotFound".equals(s))
            return NOT_FOUND;
        if("Success".equals(s))
            return SUCCESS;
        if("TemporaryFailure".equals(s))
            return TEMPORARY_FAILURE;
        else
            return TEMPORARY_FAILURE;
    }

    @Override
    public final String toString()
    {
        return label;
    }
}
