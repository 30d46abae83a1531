// Stands in for the Play services PlaceReport parcel; the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceReport implements Parcelable {

    public static final Parcelable.Creator<PlaceReport> CREATOR = new Parcelable.Creator<PlaceReport>() {
        @Override
        public PlaceReport createFromParcel(Parcel source) {
            return new PlaceReport();
        }

        @Override
        public PlaceReport[] newArray(int size) {
            return new PlaceReport[size];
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
