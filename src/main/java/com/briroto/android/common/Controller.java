package com.briroto.android.common;

/**
 * Start and stop lifecycle, plus registration of observed sources and metric watchers.
 */
public interface Controller extends Marker
{
    public void start();

    public void addObserver(Observable source);

    public void addWatcher(Metrics metrics);

    public void stop();

    public Copyable getState();

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default com.briroto.android.common.Location getLocation() { return null; }
    default void setLocationListener(com.briroto.android.common.LocationListener a0) {  }
    default void setProfile(Object a0) {  }
    // briroto-gen end
}
