// Stands in for the Play services AuthAccountRequest parcel that ISignInService.authAccount carries; the stand-in carries no fields.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthAccountRequest implements Parcelable {

    public static final Parcelable.Creator<AuthAccountRequest> CREATOR = new Parcelable.Creator<AuthAccountRequest>() {
        @Override
        public AuthAccountRequest createFromParcel(Parcel source) {
            return new AuthAccountRequest();
        }

        @Override
        public AuthAccountRequest[] newArray(int size) {
            return new AuthAccountRequest[size];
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
