// Stands in for the Play services PlaceRequest parcel; the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceRequest implements Parcelable {

    public static final Parcelable.Creator<PlaceRequest> CREATOR = new Parcelable.Creator<PlaceRequest>() {
        @Override
        public PlaceRequest createFromParcel(Parcel source) {
            return new PlaceRequest();
        }

        @Override
        public PlaceRequest[] newArray(int size) {
            return new PlaceRequest[size];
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
