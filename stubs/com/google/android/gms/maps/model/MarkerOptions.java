// Stands in for Maps MarkerOptions: position (b), title (c), snippet (d), icon (e), anchor (f, g), draggable (h), visible (i), flat (j).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class MarkerOptions implements SafeParcelable {
    public static final Reader CREATOR = new Reader();
    public LatLng b;
    public String c;
    public String d;
    public a_2 e;
    public float f;
    public float g;
    public boolean h;
    public boolean i;
    public boolean j;

    public MarkerOptions() {
        this.f = 0.5F;
        this.g = 1.0F;
        this.i = true;
    }

    MarkerOptions(LatLng b, String c, String d, a_2 e, float f, float g, boolean h, boolean i, boolean j) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the icon as a parcelable bitmap or resource id, whereas the library sends it as a
     * binder handle inside a SafeParcel; the library's alpha, rotation, z-index and info-window
     * anchor are absent here.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        writeNullable(out, b, flags);
        out.writeString(c);
        out.writeString(d);
        writeNullable(out, e, flags);
        out.writeFloat(f);
        out.writeFloat(g);
        out.writeInt(h ? 1 : 0);
        out.writeInt(i ? 1 : 0);
        out.writeInt(j ? 1 : 0);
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

    /** Reads a MarkerOptions written by writeToParcel. */
    public static final class Reader implements Parcelable.Creator<MarkerOptions> {
        @Override
        public MarkerOptions createFromParcel(Parcel in) {
            return new MarkerOptions(readNullable(in, LatLng.CREATOR), in.readString(), in.readString(), readNullable(in, a_2.CREATOR), in.readFloat(), in.readFloat(), in.readInt() != 0, in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public MarkerOptions[] newArray(int size) {
            return new MarkerOptions[size];
        }

        public MarkerOptions readFromParcel(Parcel in) {
            return createFromParcel(in);
        }
    }
}
