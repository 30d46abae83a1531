// Stands in for the Play services AddPlaceRequest parcel; the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public class AddPlaceRequest implements Parcelable {

    public static final Parcelable.Creator<AddPlaceRequest> CREATOR = new Parcelable.Creator<AddPlaceRequest>() {
        @Override
        public AddPlaceRequest createFromParcel(Parcel source) {
            return new AddPlaceRequest();
        }

        @Override
        public AddPlaceRequest[] newArray(int size) {
            return new AddPlaceRequest[size];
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
