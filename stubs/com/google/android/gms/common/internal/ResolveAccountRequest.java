// Stands in for the Play services ResolveAccountRequest parcel held by SignInRequest; the stand-in carries no fields.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class ResolveAccountRequest implements Parcelable {

    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new Parcelable.Creator<ResolveAccountRequest>() {
        @Override
        public ResolveAccountRequest createFromParcel(Parcel source) {
            return new ResolveAccountRequest();
        }

        @Override
        public ResolveAccountRequest[] newArray(int size) {
            return new ResolveAccountRequest[size];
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
