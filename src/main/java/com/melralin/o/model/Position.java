/*
 * Lists the slots a sticker can occupy and maps a string value to its constant through a lookup
 * table. The table is filled once, when the enum class loads.
 */
package com.melralin.o.model;

import java.util.Hashtable;

public enum Position {
    OUTER_LEFT("OUTER_LEFT"),
    INNER_LEFT("INNER_LEFT"),
    MIDDLE("MIDDLE"),
    INNER_RIGHT("INNER_RIGHT"),
    OUTER_RIGHT("OUTER_RIGHT"),
    OTHER("");

    public final String value;

    /**
     * Because Hashtable rejects null keys, fromValue(null) throws NullPointerException instead of
     * returning OTHER.
     */
    private static final Hashtable<String, Position> BY_VALUE;

    // Fill up BY_VALUE with all the positions
    static
    {
        BY_VALUE = new Hashtable<String, Position>();
        for (Position position : Position.values())
        {
            // OTHER is stored under the empty string, so fromValue("") finds OTHER directly in the
            // table.
            BY_VALUE.put(position.value, position);
        }
    }

    private Position(String value)
    {
        this.value = value;
    }

    public static Position fromValue(final String value)
    {
        Position status = BY_VALUE.get(value);
        if (status == null)
        {
            // Unknown strings fall back to OTHER; for example, "TOP" gives OTHER.
            status = OTHER;
        }
        return status;
    }
}
