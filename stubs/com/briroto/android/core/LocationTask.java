// Stands in for com.briroto.android.core.LocationTask, a class of the location-sharing SDK that the first commit
// lacks: a location that LocationManager2 received off the session's worker, posted back onto it.
package com.briroto.android.core;

import com.briroto.android.common.Copyable;

public class LocationTask implements Runnable {
    private final LocationManager2 owner;
    private final Copyable location;
    private final boolean acceptable;

    public LocationTask(LocationManager2 owner, Copyable location, boolean acceptable) {
        this.owner = owner;
        this.location = location;
        this.acceptable = acceptable;
    }

    @Override
    public void run() {
        owner.handleLocation(location, acceptable);
    }
}
