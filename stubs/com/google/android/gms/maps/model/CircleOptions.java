// Stands in for Maps CircleOptions: a circle by center and radius in meters.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class CircleOptions implements SafeParcelable {
    public static final Reader CREATOR = new Reader();
    public LatLng center;
    public double radius;
    public float strokeWidth;
    public int strokeColor;
    public int fillColor;

    /**
     * There is only an all-values constructor. Maps CircleOptions starts empty with defaults, such
     * as a 10-pixel black stroke, and is filled through chained setters.
     */
    public CircleOptions(LatLng center, double radius, float strokeWidth, int strokeColor, int fillColor) {
        this.center = center;
        this.radius = radius;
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
        writeNullable(out, center, flags);
        out.writeDouble(radius);
        out.writeFloat(strokeWidth);
        out.writeInt(strokeColor);
        out.writeInt(fillColor);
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

    /** Reads a CircleOptions written by writeToParcel. */
    public static final class Reader implements Parcelable.Creator<CircleOptions> {
        @Override
        public CircleOptions createFromParcel(Parcel in) {
            return new CircleOptions(readNullable(in, LatLng.CREATOR), in.readDouble(), in.readFloat(), in.readInt(), in.readInt());
        }

        @Override
        public CircleOptions[] newArray(int size) {
            return new CircleOptions[size];
        }

        public CircleOptions readFromParcel(Parcel in) {
            return createFromParcel(in);
        }
    }
}
