// Stands in for Play services LocationRequest: how often and how precisely to update.
package com.google.android.gms.location;

/**
 * Unlike Play services, the setters here skip range checks, and setInterval never resets
 * fastestInterval.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    long interval = 3600000L;
    long fastestInterval = 600000L;
    float smallestDisplacement;

    public LocationRequest() {
    }

    public final LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public final LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public final LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public final LocationRequest setSmallestDisplacement(float meters) {
        this.smallestDisplacement = meters;
        return this;
    }
}
