// Stands in for Maps LatLng: a point as latitude (b) and longitude (c) in degrees.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import java.util.Arrays;

public final class LatLng implements SafeParcelable {
    public static final LatLngCreator CREATOR = new LatLngCreator();
    /**
     * Both fields are public and writable here, unlike the library's final latitude and longitude,
     * so direct assignments skip the wrapping and clamping the constructor does.
     */
    public double b;
    public double c;

    public LatLng(double latitude, double longitude) {
        // Longitude wraps into [-180, 180); latitude is clamped to [-90, 90].
        if (-180.0 <= longitude && longitude < 180.0) {
            this.c = longitude;
        } else {
            this.c = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
        this.b = Math.max(-90.0, Math.min(90.0, latitude));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(b);
        out.writeDouble(c);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LatLng)) {
            return false;
        }
        LatLng o = (LatLng) other;
        return Double.compare(b, o.b) == 0 && Double.compare(c, o.c) == 0;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {b, c});
    }

    @Override
    public String toString() {
        return "lat/lng: (" + b + "," + c + ")";
    }

    static LatLng read(Parcel in) {
        return new LatLng(in.readDouble(), in.readDouble());
    }
}
