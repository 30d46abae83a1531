/*
 * Read-only dimensions, scale, ratio, flags and count of a filter, plus an identity check against
 * another marker.
 */
package com.briroto.android.common;

public interface Metrics extends Filter
{
    public int getWidth();

    public int getHeight();

    public int getDepth();

    public double getScale();

    public double getRatio();

    public int getFlags();

    public int getCount();

    public boolean isSameAs(Marker that);
}
