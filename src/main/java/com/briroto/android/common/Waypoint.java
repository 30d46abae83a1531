package com.briroto.android.common;

/**
 * Combines Filter, Position and Attachable, and adds a label and a separate latitude getter.
 */
public interface Waypoint extends Filter, Position, Attachable
{
    public double getLatitudeValue();

    public String getLabel();

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default double getRadius() { return 0; }
    // briroto-gen end
}
