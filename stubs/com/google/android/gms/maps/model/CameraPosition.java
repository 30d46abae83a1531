// Stands in for Maps CameraPosition: where the camera looks, its zoom, tilt and bearing.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import java.util.Arrays;

public final class CameraPosition implements SafeParcelable {
    public static final CameraPositionCreator CREATOR = new CameraPositionCreator();
    public LatLng target;
    public float zoom;
    public float tilt;
    public float bearing;

    /**
     * Takes each value as given. Maps CameraPosition instead rejects a null target or a tilt
     * outside 0 to 90, and wraps bearing into 0 to 360.
     */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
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
        writeNullable(out, target, flags);
        out.writeFloat(zoom);
        out.writeFloat(tilt);
        out.writeFloat(bearing);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CameraPosition)) {
            return false;
        }
        CameraPosition o = (CameraPosition) other;
        return (target == null ? o.target == null : target.equals(o.target)) && Float.compare(zoom, o.zoom) == 0 && Float.compare(tilt, o.tilt) == 0 && Float.compare(bearing, o.bearing) == 0;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {target, zoom, tilt, bearing});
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

    static CameraPosition read(Parcel in) {
        return new CameraPosition(readNullable(in, LatLng.CREATOR), in.readFloat(), in.readFloat(), in.readFloat());
    }
}
