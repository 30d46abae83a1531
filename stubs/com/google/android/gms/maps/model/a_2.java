// Stands in for Maps BitmapDescriptor: the image of a marker, a bitmap or a drawable
// resource id (b_2 makes them).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the bitmap or resource id itself and is Parcelable, unlike the library's BitmapDescriptor,
 * which wraps a remote object handle.
 */
public final class a_2 implements Parcelable {
    public static final Parcelable.Creator<a_2> CREATOR = new Parcelable.Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel in) {
            int resourceId = in.readInt();
            Bitmap bitmap = in.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(in) : null;
            return new a_2(bitmap, resourceId);
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };

    final Bitmap bitmap;
    final int resourceId;

    a_2(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(resourceId);
        out.writeInt(bitmap != null ? 1 : 0);
        if (bitmap != null) {
            bitmap.writeToParcel(out, flags);
        }
    }
}
