// Stands in for the Play services ads NativeAdOptionsParcel (native ad options as the ad binders
// carry them); the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.ads.internal.formats;

import android.os.Parcel;
import android.os.Parcelable;

public class NativeAdOptionsParcel implements Parcelable {

    public static final NativeAdOptionsParcelCreator CREATOR = new NativeAdOptionsParcelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
