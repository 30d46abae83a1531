package com.briroto.android.core;

import com.briroto.android.common.Metrics;

/**
 * Exposes the profile through Metrics: width is index, height timeout, depth priority, scale
 * minDistance, ratio maxDistance, flags minTime, count maxTime.
 */
public final class LocationProfile
    implements Metrics
{
    public int index;
    public int timeout;
    public int priority;
    public double minDistance;
    double maxDistance;
    public int minTime;
    int minAge;
    public int maxTime;
    boolean highAccuracy;
    
    public LocationProfile()
    {
        // Init
        index = -1;
        timeout = 0;
        priority = 3;
        minDistance = 0.0;
        maxDistance = 0.0;
        minTime = 0;
        minAge = 0;
        maxTime = 0;
        highAccuracy = false;
    }
    
    //=======================================================================
    // Metrics Interface
    //=======================================================================
    
    @Override
    public int getWidth()
    {
        return index;
    }
    
    @Override
    public int getHeight()
    {
        return timeout;
    }
    
    @Override
    public int getDepth()
    {
        return priority;
    }
    
    @Override
    public double getScale()
    {
        return minDistance;
    }
    
    @Override
    public double getRatio()
    {
        return maxDistance;
    }
    
    @Override
    public int getFlags()
    {
        return minTime;
    }
    
    @Override
    public int getCount()
    {
        return maxTime;
    }

    @Override
    public boolean isSameAs(com.briroto.android.common.Marker that)
    {
        // Throws ClassCastException for other Marker types. Index and maxTime are not compared, so
        // profiles in different slots can match.
        LocationProfile profile = (LocationProfile)that;
        
        if ((profile.timeout != this.timeout) ||
            (profile.priority != this.priority) ||
            (profile.minDistance != this.minDistance) ||
            (profile.maxDistance != this.maxDistance) ||
            (profile.minTime != this.minTime) ||
            (profile.minAge != this.minAge) ||
            (profile.highAccuracy != this.highAccuracy))
        {
            return false;
        }
        
        // Match!
        return true;
    }

    @Override
    public boolean accepts(com.briroto.android.common.Marker that) { return isSameAs(that); }
}
