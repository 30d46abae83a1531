/*
 * Callbacks made from FlightStatusJob.onComplete: a location when one was parsed and then the
 * status on success, or a failure otherwise.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.Location;
import com.briroto.android.common.Marker;

public interface FlightStatusListener extends Marker
{
    void onLocationUpdate(Location data);
    void onStatusUpdate(String responce, Document data, boolean isActive);
    void onFailure();
}
