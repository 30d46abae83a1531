/*
 * Single test of whether a given marker is accepted.
 */
package com.briroto.android.common;

public interface Filter extends Marker
{
    public boolean accepts(Marker marker);
}
