// Stands in for the Play services PlacePhotoResult parcel; the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public class PlacePhotoResult implements Parcelable {

    public static final Parcelable.Creator<PlacePhotoResult> CREATOR = new Parcelable.Creator<PlacePhotoResult>() {
        @Override
        public PlacePhotoResult createFromParcel(Parcel source) {
            return new PlacePhotoResult();
        }

        @Override
        public PlacePhotoResult[] newArray(int size) {
            return new PlacePhotoResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
