// Stands in for Maps LatLngBounds: the box from southwest (b) to northeast (c).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import java.util.Arrays;

public final class LatLngBounds implements SafeParcelable {
    public static final LatLngBoundsCreator CREATOR = new LatLngBoundsCreator();
    public LatLng b;
    public LatLng c;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.b < southwest.b) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude (" + southwest.b + " > " + northeast.b + ")");
        }
        this.b = southwest;
        this.c = northeast;
    }

    /** Degrees to move the west edge a east to reach longitude b, going west. */
    public static double a(double a, double b) {
        return (a - b + 360.0) % 360.0;
    }

    /** Degrees to move the east edge a to reach longitude b, going east. */
    public static double b(double a, double b) {
        return (b - a + 360.0) % 360.0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a presence int and then each corner's two raw doubles, while the library writes a
     * SafeParcel header and field ids, so only read here decodes this layout.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        writeNullable(out, b, flags);
        writeNullable(out, c, flags);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds o = (LatLngBounds) other;
        return (b == null ? o.b == null : b.equals(o.b)) && (c == null ? o.c == null : c.equals(o.c));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {b, c});
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + b + ", northeast=" + c + "}";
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

    static LatLngBounds read(Parcel in) {
        return new LatLngBounds(readNullable(in, LatLng.CREATOR), readNullable(in, LatLng.CREATOR));
    }
}
