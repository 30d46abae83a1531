// Stands in for the Play services PlaceAlias parcel; the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.location.places.personalized;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceAlias implements Parcelable {

    public static final PlaceAliasCreator CREATOR = new PlaceAliasCreator();

    /** Makes PlaceAliass from parcels; createPlaceAlias is the name the binder stubs read them with. */
    public static final class PlaceAliasCreator implements Parcelable.Creator<PlaceAlias> {
        public PlaceAlias createPlaceAlias(Parcel source) {
            return new PlaceAlias();
        }

        @Override
        public PlaceAlias createFromParcel(Parcel source) {
            return createPlaceAlias(source);
        }

        @Override
        public PlaceAlias[] newArray(int size) {
            return new PlaceAlias[size];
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
