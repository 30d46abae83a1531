// Stands in for Maps StreetViewPanoramaOrientation: tilt and bearing of a point in a panorama.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class StreetViewPanoramaOrientation implements SafeParcelable {
    public static final Reader CREATOR = new Reader();
    public float tilt;
    public float bearing;

    /**
     * Stores tilt and bearing unchecked, unlike the library, which rejects tilt outside [-90, 90]
     * and wraps bearing into [0, 360).
     */
    public StreetViewPanoramaOrientation(float tilt, float bearing) {
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(tilt);
        out.writeFloat(bearing);
    }

    /** Reads a StreetViewPanoramaOrientation written by writeToParcel. */
    public static final class Reader implements Parcelable.Creator<StreetViewPanoramaOrientation> {
        @Override
        public StreetViewPanoramaOrientation createFromParcel(Parcel in) {
            return new StreetViewPanoramaOrientation(in.readFloat(), in.readFloat());
        }

        @Override
        public StreetViewPanoramaOrientation[] newArray(int size) {
            return new StreetViewPanoramaOrientation[size];
        }

        public StreetViewPanoramaOrientation readFromParcel(Parcel in) {
            return createFromParcel(in);
        }
    }
}
