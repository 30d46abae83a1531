// Stands in for the Play services ads AdSizeParcel (a banner size as the mediation binder carries it); the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

public class AdSizeParcel implements Parcelable {

    public static final AdSizeParcelCreator CREATOR = new AdSizeParcelCreator();

    /** Makes AdSizeParcels from parcels; fromParcel is the name the binder stubs read them with. */
    public static final class AdSizeParcelCreator implements Parcelable.Creator<AdSizeParcel> {
        public AdSizeParcel fromParcel(Parcel source) {
            return new AdSizeParcel();
        }

        @Override
        public AdSizeParcel createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public AdSizeParcel[] newArray(int size) {
            return new AdSizeParcel[size];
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
