// Stands in for the Play services PlacePhotoMetadataResult parcel; the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public class PlacePhotoMetadataResult implements Parcelable {

    public static final Parcelable.Creator<PlacePhotoMetadataResult> CREATOR = new Parcelable.Creator<PlacePhotoMetadataResult>() {
        @Override
        public PlacePhotoMetadataResult createFromParcel(Parcel source) {
            return new PlacePhotoMetadataResult();
        }

        @Override
        public PlacePhotoMetadataResult[] newArray(int size) {
            return new PlacePhotoMetadataResult[size];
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
