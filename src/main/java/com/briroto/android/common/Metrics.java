package com.briroto.android.common;

/**
 * ObjectFactory.createMetrics returns one of these, backed by a LocationProfile.
 */
public interface Metrics extends Filter
{
    public int getWidth();

    public int getHeight();

    public int getDepth();

    public double getScale();

    public double getRatio();

    public int getFlags();

    public int getCount();

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default boolean isSameAs(com.briroto.android.common.Marker a0) { return false; }
    // briroto-gen end
}
