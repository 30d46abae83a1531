// Stands in for the Play services ValidateAccountRequest parcel that the broker binder carries (code 47); the stand-in carries no fields.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class ValidateAccountRequest implements Parcelable {

    public static final Parcelable.Creator<ValidateAccountRequest> CREATOR = new Parcelable.Creator<ValidateAccountRequest>() {
        @Override
        public ValidateAccountRequest createFromParcel(Parcel source) {
            return new ValidateAccountRequest();
        }

        @Override
        public ValidateAccountRequest[] newArray(int size) {
            return new ValidateAccountRequest[size];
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
