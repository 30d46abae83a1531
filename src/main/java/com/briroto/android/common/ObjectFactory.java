/*
 * Builds the default concrete objects behind two common interfaces. createBundle returns a
 * DataValue sized by the hint, and createMetrics returns a LocationProfile with flags stored as
 * index, count as timeout, and the remaining fields fixed at maxTime 100, minTime 0, minDistance
 * 0.0 and priority 3.
 */
package com.briroto.android.common;

import com.briroto.android.core.DataValue;
import com.briroto.android.core.LocationProfile;

public abstract class ObjectFactory
{
    public static Document createBundle(int initialSizeHint)
    {
        return new DataValue(initialSizeHint);
    }

    public static Metrics createMetrics(int flags, int count)
    {
        LocationProfile profile = new LocationProfile();
        profile.index = flags;
        profile.timeout = count;
        profile.maxTime = 100;
        profile.minTime = 0;
        profile.minDistance = 0.0;
        profile.priority = 3;
        return profile;
    }
}
