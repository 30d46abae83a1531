package com.briroto.android.hal;

import com.briroto.android.common.Marker;

/**
 * Receives polling interval changes and geofence events. It extends Marker, so it can be passed
 * wherever the common layer expects a Marker.
 */
public interface ActivityUpdateListener extends Marker
{
    /**
     * @param  interval     The polling interval to be used.
     */
    void setInterval(long interval);

    /**
     * @param  enter        True if this is a geofence entry event, otherwise false.
     * @param  transition   Type of transition
     * @param  geofenceId   Unique identifier of the geofence associated with the event.
     * @param  activityType String version of the activity type.
     */
    void reportEvent(boolean enter, long transition, String geofenceId, String activityType);
}
