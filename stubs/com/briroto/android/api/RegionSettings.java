// Stands in for com.briroto.android.api.RegionSettings, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface RegionSettings extends com.briroto.android.api.Trigger {
    void apply(com.briroto.android.common.Document a0);
    void applyAt(com.briroto.android.common.Document a0, int a1);
    int getLevel();
    String getName();
    com.briroto.android.common.Waypoint getRegion();
    com.briroto.android.api.SourceInfo getSource();
    int getTransparency();
    com.briroto.android.api.ApiTicket getTransport();
    boolean isEnabled();
    /** Region settings are keyed by name, typed by level and work on their transport ticket (the same ticket field as an entry's owner). */
    default String getKey() { return getName(); }
    default int getType() { return getLevel(); }
    default com.briroto.android.api.Ticket getTicket() { return (com.briroto.android.api.Ticket) getTransport(); }
}
