// Stands in for Maps VisibleRegion: the four corners the camera sees and their bounds.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Has no equals or hashCode, so regions compare by identity, unlike the library's VisibleRegion,
 * which compares all five values.
 */
public final class VisibleRegion implements SafeParcelable {
    public static final Reader CREATOR = new Reader();
    public LatLng nearLeft;
    public LatLng nearRight;
    public LatLng farLeft;
    public LatLng farRight;
    public LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight, LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a presence int before each value instead of the library's SafeParcel header and field
     * ids.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        writeNullable(out, nearLeft, flags);
        writeNullable(out, nearRight, flags);
        writeNullable(out, farLeft, flags);
        writeNullable(out, farRight, flags);
        writeNullable(out, latLngBounds, flags);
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

    /** Reads a VisibleRegion written by writeToParcel. */
    public static final class Reader implements Parcelable.Creator<VisibleRegion> {
        @Override
        public VisibleRegion createFromParcel(Parcel in) {
            return new VisibleRegion(readNullable(in, LatLng.CREATOR), readNullable(in, LatLng.CREATOR), readNullable(in, LatLng.CREATOR), readNullable(in, LatLng.CREATOR), readNullable(in, LatLngBounds.CREATOR));
        }

        @Override
        public VisibleRegion[] newArray(int size) {
            return new VisibleRegion[size];
        }

        public VisibleRegion fromParcel(Parcel in) {
            return createFromParcel(in);
        }
    }
}
