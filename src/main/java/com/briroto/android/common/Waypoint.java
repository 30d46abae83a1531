/*
 * Position that is also a filter and attachable, with label and radius.
 */
package com.briroto.android.common;

public interface Waypoint extends Filter, Position, Attachable
{
    public double getLatitudeValue();

    public String getLabel();

    public double getRadius();
}
