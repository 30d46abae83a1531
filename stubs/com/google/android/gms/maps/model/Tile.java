// Stands in for Maps Tile: one tile image of a tile layer.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class Tile implements SafeParcelable {
    public static final Reader CREATOR = new Reader();
    public int width;
    public int height;
    public byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes raw width, height and bytes, without the SafeParcel header and field ids the library
     * uses.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(width);
        out.writeInt(height);
        out.writeByteArray(data);
    }

    /** Reads a Tile written by writeToParcel. */
    public static final class Reader implements Parcelable.Creator<Tile> {
        @Override
        public Tile createFromParcel(Parcel in) {
            return new Tile(in.readInt(), in.readInt(), in.createByteArray());
        }

        @Override
        public Tile[] newArray(int size) {
            return new Tile[size];
        }

        public Tile readTile(Parcel in) {
            return createFromParcel(in);
        }
    }
}
