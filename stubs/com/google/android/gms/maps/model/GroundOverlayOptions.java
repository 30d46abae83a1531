// Stands in for Maps GroundOverlayOptions: an image laid on the ground at a location.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class GroundOverlayOptions implements SafeParcelable {
    public static final Reader CREATOR = new Reader();
    /**
     * Location, width, height and bearing are all this stub carries. Unlike Maps
     * GroundOverlayOptions, it has no image, which Maps requires, and no bounds.
     */
    public LatLng location;
    public float width;
    public float height;
    public float bearing;

    public GroundOverlayOptions(LatLng location, float width, float height, float bearing) {
        this.location = location;
        this.width = width;
        this.height = height;
        this.bearing = bearing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        writeNullable(out, location, flags);
        out.writeFloat(width);
        out.writeFloat(height);
        out.writeFloat(bearing);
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

    /** Reads a GroundOverlayOptions written by writeToParcel. */
    public static final class Reader implements Parcelable.Creator<GroundOverlayOptions> {
        @Override
        public GroundOverlayOptions createFromParcel(Parcel in) {
            return new GroundOverlayOptions(readNullable(in, LatLng.CREATOR), in.readFloat(), in.readFloat(), in.readFloat());
        }

        @Override
        public GroundOverlayOptions[] newArray(int size) {
            return new GroundOverlayOptions[size];
        }

        public GroundOverlayOptions readFromParcel(Parcel in) {
            return createFromParcel(in);
        }
    }
}
