// Stands in for Maps PointOfInterest: a place on the base map.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class PointOfInterest implements SafeParcelable {
    public static final Reader CREATOR = new Reader();
    /**
     * Fields are writable here, while the library's PointOfInterest keeps latLng, placeId and name
     * final.
     */
    public LatLng latLng;
    public String placeId;
    public String name;

    public PointOfInterest(LatLng latLng, String placeId, String name) {
        this.latLng = latLng;
        this.placeId = placeId;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        writeNullable(out, latLng, flags);
        out.writeString(placeId);
        out.writeString(name);
    }

    static void writeNullable(Parcel out, Parcelable value, int flags) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            value.writeToParcel(out, flags);
        }
    }

    static <T> T readNullable(Parcel in, Parcelable.Creator<T> creator) {
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }

    /** Reads a PointOfInterest written by writeToParcel. */
    public static final class Reader implements Parcelable.Creator<PointOfInterest> {
        @Override
        public PointOfInterest createFromParcel(Parcel in) {
            return new PointOfInterest(readNullable(in, LatLng.CREATOR), in.readString(), in.readString());
        }

        @Override
        public PointOfInterest[] newArray(int size) {
            return new PointOfInterest[size];
        }

        public PointOfInterest readFromParcel(Parcel in) {
            return createFromParcel(in);
        }
    }
}
