// Stands in for Maps PolylineOptions: the points (b), width (c) and color (d) of a line.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions implements SafeParcelable {
    public static final Reader CREATOR = new Reader();
    public List<LatLng> b;
    public float c;
    public int d;

    public PolylineOptions() {
        this.b = new ArrayList<>();
        this.c = 10.0F;
        this.d = 0xFF000000;
    }

    PolylineOptions(List<LatLng> b, float c, int d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only points, width and color, while the library's parcel also carries z-index,
     * visibility, geodesic and clickable flags.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(b);
        out.writeFloat(c);
        out.writeInt(d);
    }

    /** Reads a PolylineOptions written by writeToParcel. */
    public static final class Reader implements Parcelable.Creator<PolylineOptions> {
        @Override
        public PolylineOptions createFromParcel(Parcel in) {
            return new PolylineOptions(in.createTypedArrayList(LatLng.CREATOR), in.readFloat(), in.readInt());
        }

        @Override
        public PolylineOptions[] newArray(int size) {
            return new PolylineOptions[size];
        }

        public PolylineOptions readFromParcel(Parcel in) {
            return createFromParcel(in);
        }
    }
}
