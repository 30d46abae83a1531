// Stands in for the Play services ads NativeAdOptionsParcel creator; fromParcel is the name the ad
// binder stubs read the options with.
package com.google.android.gms.ads.internal.formats;

import android.os.Parcel;
import android.os.Parcelable;

public class NativeAdOptionsParcelCreator implements Parcelable.Creator<NativeAdOptionsParcel> {

    public static NativeAdOptionsParcel fromParcel(Parcel source) {
        return new NativeAdOptionsParcel();
    }

    @Override
    public NativeAdOptionsParcel createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public NativeAdOptionsParcel[] newArray(int size) {
        return new NativeAdOptionsParcel[size];
    }
}
