// Stands in for Maps StreetViewPanoramaLocation: where a panorama is.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class StreetViewPanoramaLocation implements SafeParcelable {
    public static final Reader CREATOR = new Reader();
    public LatLng position;
    public String panoId;

    public StreetViewPanoramaLocation(LatLng position, String panoId) {
        this.position = position;
        this.panoId = panoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only position and panorama id, while the library's location also carries an array of
     * links to neighbouring panoramas.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        writeNullable(out, position, flags);
        out.writeString(panoId);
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

    /** Reads a StreetViewPanoramaLocation written by writeToParcel. */
    public static final class Reader implements Parcelable.Creator<StreetViewPanoramaLocation> {
        @Override
        public StreetViewPanoramaLocation createFromParcel(Parcel in) {
            return new StreetViewPanoramaLocation(readNullable(in, LatLng.CREATOR), in.readString());
        }

        @Override
        public StreetViewPanoramaLocation[] newArray(int size) {
            return new StreetViewPanoramaLocation[size];
        }

        public StreetViewPanoramaLocation readFromParcel(Parcel in) {
            return createFromParcel(in);
        }
    }
}
