// Stands in for the Play services AutocompleteFilter parcel; the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public class AutocompleteFilter implements Parcelable {

    public static final AutocompleteFilterCreator CREATOR = new AutocompleteFilterCreator();

    /** Makes AutocompleteFilters from parcels; createAutocompleteFilter is the name the binder stubs read them with. */
    public static final class AutocompleteFilterCreator implements Parcelable.Creator<AutocompleteFilter> {
        public AutocompleteFilter createAutocompleteFilter(Parcel source) {
            return new AutocompleteFilter();
        }

        @Override
        public AutocompleteFilter createFromParcel(Parcel source) {
            return createAutocompleteFilter(source);
        }

        @Override
        public AutocompleteFilter[] newArray(int size) {
            return new AutocompleteFilter[size];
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
