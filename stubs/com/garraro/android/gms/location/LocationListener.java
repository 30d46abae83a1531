// Stands in for the renamed Play services LocationListener: receives location updates.
package com.garraro.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
