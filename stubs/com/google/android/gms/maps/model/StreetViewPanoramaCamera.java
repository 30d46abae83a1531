// Stands in for Maps StreetViewPanoramaCamera: zoom, tilt and bearing of a panorama view.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class StreetViewPanoramaCamera implements SafeParcelable {
    public static final Reader CREATOR = new Reader();
    public float zoom;
    public float tilt;
    public float bearing;

    /**
     * Stores all three values unchecked, unlike the library, which rejects tilt outside [-90, 90]
     * and wraps bearing into [0, 360).
     */
    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(zoom);
        out.writeFloat(tilt);
        out.writeFloat(bearing);
    }

    /** Reads a StreetViewPanoramaCamera written by writeToParcel. */
    public static final class Reader implements Parcelable.Creator<StreetViewPanoramaCamera> {
        @Override
        public StreetViewPanoramaCamera createFromParcel(Parcel in) {
            return new StreetViewPanoramaCamera(in.readFloat(), in.readFloat(), in.readFloat());
        }

        @Override
        public StreetViewPanoramaCamera[] newArray(int size) {
            return new StreetViewPanoramaCamera[size];
        }

        public StreetViewPanoramaCamera readFromParcel(Parcel in) {
            return createFromParcel(in);
        }
    }
}
