/*
 * Geographic point with latitude, longitude and a validity check.
 */
package com.briroto.android.common;

public interface Position extends Marker
{
    public boolean isValid();

    public double getLatitude();

    public double getLongitude();
}
