// Reads the LatLng that LatLng.writeToParcel writes.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLngCreator implements Parcelable.Creator<LatLng> {
    /**
     * Reads two raw doubles, not the library's SafeParcel fields.
     */
    @Override
    public LatLng createFromParcel(Parcel in) {
        return LatLng.read(in);
    }

    @Override
    public LatLng[] newArray(int size) {
        return new LatLng[size];
    }

    public static LatLng createLatLng(Parcel in) {
        return LatLng.read(in);
    }

    public static LatLng readFromParcel(Parcel in) {
        return LatLng.read(in);
    }

    public static LatLng fromParcel(Parcel in) {
        return LatLng.read(in);
    }
}
