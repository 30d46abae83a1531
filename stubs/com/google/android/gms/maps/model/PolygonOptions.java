// Stands in for Maps PolygonOptions: a closed shape by its points.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import java.util.List;

public final class PolygonOptions implements SafeParcelable {
    public static final Reader CREATOR = new Reader();
    public List<LatLng> points;
    public float strokeWidth;
    public int strokeColor;
    public int fillColor;

    /**
     * This is the only constructor, while the library builds PolygonOptions with a no-argument
     * constructor and chained setters and also carries holes, z-index, visibility and a geodesic
     * flag.
     */
    public PolygonOptions(List<LatLng> points, float strokeWidth, int strokeColor, int fillColor) {
        this.points = points;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(points);
        out.writeFloat(strokeWidth);
        out.writeInt(strokeColor);
        out.writeInt(fillColor);
    }

    /** Reads a PolygonOptions written by writeToParcel. */
    public static final class Reader implements Parcelable.Creator<PolygonOptions> {
        @Override
        public PolygonOptions createFromParcel(Parcel in) {
            return new PolygonOptions(in.createTypedArrayList(LatLng.CREATOR), in.readFloat(), in.readInt(), in.readInt());
        }

        @Override
        public PolygonOptions[] newArray(int size) {
            return new PolygonOptions[size];
        }

        public PolygonOptions readFromParcel(Parcel in) {
            return createFromParcel(in);
        }
    }
}
