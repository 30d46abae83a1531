/*
 * Takes a FlightStatusJob's results for one FlightLocationTracker and keeps its poll loop going. A
 * location computes the heading from the previous point, stores the new point, notifies the
 * listener and schedules the next poll. A failure sets state 4 and also reschedules. A stopped
 * tracker has its pollTask cleared instead, which ends the chain.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.Location;

final class HeadingCalculator implements FlightStatusListener
{
    public HeadingCalculator(FlightLocationTracker tracker)
    {
        this.tracker = tracker;
    }

    @Override
    public final void onLocationUpdate(Location data)
    {
        FlightLocationTracker tracker = this.tracker;
        if (!tracker.active)
        {
            tracker.pollTask = null;
        }
        else
        {
            if (tracker.listener != null)
            {
                // The first fix has no previous point, so it gets no heading and leaves the state
                // unchanged; each later fix sets state 3.
                if (tracker.location != null)
                {
                    tracker.setState(3);

                    // Initial bearing from the previous point to the new one
                    double lat1 = tracker.location.getLatitude();
                    double lng1 = tracker.location.getLongitude();
                    double lat2 = data.getLatitude();
                    double lng2 = data.getLongitude();
                    // The factor converts degrees to radians, and 57.2957795 converts back.
                    // Example: from (0,0) to (0,1), y = sin(1°) > 0 and x = 0, so atan2 gives 90,
                    // which is due east.
                    double unitsMultiplier = 0.0174532925;
                    lat1 *= unitsMultiplier;
                    lng1 *= unitsMultiplier;
                    lat2 *= unitsMultiplier;
                    lng2 *= unitsMultiplier;
                    double y = Math.sin(lng2 - lng1) * Math.cos(lat2);
                    double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1);
                    unitsMultiplier = 57.2957795;
                    double heading = Math.atan2(y, x) * unitsMultiplier;
                    // Maps the atan2 range of -180 to 180 into 0 to 360 and keeps the fraction,
                    // e.g. -90.25 gives 269.75.
                    heading = (heading + 360) % 360;
                    // The cast requires the delivered Location to also be a Locator.
                    Locator locator = (Locator)data;
                    float bearing = (float)heading;
                    locator.setHeading(bearing);
                }

                // The new point is stored only while a listener is set; without one the origin
                // stays as it was, but polling continues.
                tracker.location = data;
                tracker.listener.locationChanged(tracker.location);
            }

            tracker.schedulePoll();
        }
    }

    @Override
    public final void onStatusUpdate(String data, Document responseData, boolean serviceActive)
    {
        // no action
    }

    @Override
    public final void onFailure()
    {
        FlightLocationTracker tracker = this.tracker;
        if (!tracker.active)
        {
            tracker.pollTask = null;
        }
        else
        {
            // Each failure keeps polling at the same interval.
            tracker.setState(4);
            tracker.schedulePoll();
        }
    }

    private FlightLocationTracker tracker;
}
