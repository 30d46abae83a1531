// Stands in for Play services LocationAvailability: whether a location can be had.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public final boolean isLocationAvailable() {
        return available;
    }
}
