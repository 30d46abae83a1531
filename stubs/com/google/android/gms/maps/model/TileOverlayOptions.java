// Stands in for Maps TileOverlayOptions: a tile layer and its drawing order.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class TileOverlayOptions implements SafeParcelable {
    public static final Reader CREATOR = new Reader();
    public float zIndex;
    public boolean visible;

    /**
     * Only zIndex and visibility exist here, while the library's options also hold the tile
     * provider, fade-in and transparency and start out visible.
     */
    public TileOverlayOptions(float zIndex, boolean visible) {
        this.zIndex = zIndex;
        this.visible = visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(zIndex);
        out.writeInt(visible ? 1 : 0);
    }

    /** Reads a TileOverlayOptions written by writeToParcel. */
    public static final class Reader implements Parcelable.Creator<TileOverlayOptions> {
        @Override
        public TileOverlayOptions createFromParcel(Parcel in) {
            return new TileOverlayOptions(in.readFloat(), in.readInt() != 0);
        }

        @Override
        public TileOverlayOptions[] newArray(int size) {
            return new TileOverlayOptions[size];
        }

        public TileOverlayOptions readFromParcel(Parcel in) {
            return createFromParcel(in);
        }
    }
}
