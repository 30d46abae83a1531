// Stands in for the Play services PlacesParams parcel (the calling client's identity) that the places binder carries; the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.location.places.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class PlacesParams implements Parcelable {

    public static final PlacesParamsCreator CREATOR = new PlacesParamsCreator();

    /** Makes PlacesParamss from parcels; createPlacesParams is the name the binder stubs read them with. */
    public static final class PlacesParamsCreator implements Parcelable.Creator<PlacesParams> {
        public PlacesParams createPlacesParams(Parcel source) {
            return new PlacesParams();
        }

        @Override
        public PlacesParams createFromParcel(Parcel source) {
            return createPlacesParams(source);
        }

        @Override
        public PlacesParams[] newArray(int size) {
            return new PlacesParams[size];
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
