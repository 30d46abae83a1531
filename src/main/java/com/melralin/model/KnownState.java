package com.melralin.model;

import org.json.JSONObject;

/**
 * Reads a known-or-unknown state from JSON. Only a "state" field equal to "Known" yields KNOWN; a
 * null object, a missing field or any other value yields UNKNOWN.
 */
public enum KnownState
{
    KNOWN("Known"),
    UNKNOWN("Unknown");

    private final String label;

    private KnownState(String s1)
    {
        label = s1;
    }

    public static KnownState fromJson(JSONObject jsonobject)
    {
        if(jsonobject == null)
            return UNKNOWN;
        return !"Known".equals(jsonobject.optString("state", "Unknown")) ? UNKNOWN : KNOWN;
    }

    @Override
    public final String toString()
    {
        return label;
    }
}
