// Stands in for the Play services ads AdRequestParcel (an ad request as the mediation binder carries it); the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

public class AdRequestParcel implements Parcelable {

    public static final AdRequestParcelCreator CREATOR = new AdRequestParcelCreator();

    /** Makes AdRequestParcels from parcels; fromParcel is the name the binder stubs read them with. */
    public static final class AdRequestParcelCreator implements Parcelable.Creator<AdRequestParcel> {
        public AdRequestParcel fromParcel(Parcel source) {
            return new AdRequestParcel();
        }

        @Override
        public AdRequestParcel createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public AdRequestParcel[] newArray(int size) {
            return new AdRequestParcel[size];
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
