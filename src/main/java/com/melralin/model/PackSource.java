/*
 * Parses pack source labels. fromLabel matches "Bus", "Packs" and "None" exactly and
 * case-sensitively, and returns UNSPECIFIED for null or any other label.
 */
package com.melralin.model;

public enum PackSource
{
    BUS("Bus"),
    PACKS("Packs"),
    NONE("None"),
    UNSPECIFIED("");

    private final String label;

    private PackSource(String s1)
    {
        label = s1;
    }

    public static PackSource fromLabel(String s)
    {
        if("Bus".equals(s))
            return BUS;
        if("Packs".equals(s))
            return PACKS;
        return !"None".equals(s) ? UNSPECIFIED : NONE;
    }

    @Override
    public final String toString()
    {
        return label;
    }
}
