// Stands in for the Play services PlaceFilter parcel; the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceFilter implements Parcelable {

    public static final PlaceFilterCreator CREATOR = new PlaceFilterCreator();

    /** Makes PlaceFilters from parcels; createPlaceFilter is the name the binder stubs read them with. */
    public static final class PlaceFilterCreator implements Parcelable.Creator<PlaceFilter> {
        public PlaceFilter createPlaceFilter(Parcel source) {
            return new PlaceFilter();
        }

        @Override
        public PlaceFilter createFromParcel(Parcel source) {
            return createPlaceFilter(source);
        }

        @Override
        public PlaceFilter[] newArray(int size) {
            return new PlaceFilter[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
