// Reads the CameraPosition that CameraPosition.writeToParcel writes.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CameraPositionCreator implements Parcelable.Creator<CameraPosition> {
    @Override
    public CameraPosition createFromParcel(Parcel in) {
        // Reads untagged fields in write order, unlike Maps, whose creator reads id-tagged
        // SafeParcel fields.
        return CameraPosition.read(in);
    }

    @Override
    public CameraPosition[] newArray(int size) {
        return new CameraPosition[size];
    }

    public static CameraPosition fromParcel(Parcel in) {
        return CameraPosition.read(in);
    }
}
