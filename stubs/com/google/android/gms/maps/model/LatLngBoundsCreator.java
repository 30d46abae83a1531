// Reads the LatLngBounds that LatLngBounds.writeToParcel writes.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLngBoundsCreator implements Parcelable.Creator<LatLngBounds> {
    /**
     * Decodes only this raw layout, not the library's SafeParcel format.
     */
    @Override
    public LatLngBounds createFromParcel(Parcel in) {
        return LatLngBounds.read(in);
    }

    @Override
    public LatLngBounds[] newArray(int size) {
        return new LatLngBounds[size];
    }

    public static LatLngBounds createLatLngBounds(Parcel in) {
        return LatLngBounds.read(in);
    }

    public static LatLngBounds fromParcel(Parcel in) {
        return LatLngBounds.read(in);
    }
}
