// Stands in for the Play services GetServiceRequest parcel that the broker binder carries (code 46); the stand-in carries no fields.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class GetServiceRequest implements Parcelable {

    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new Parcelable.Creator<GetServiceRequest>() {
        @Override
        public GetServiceRequest createFromParcel(Parcel source) {
            return new GetServiceRequest();
        }

        @Override
        public GetServiceRequest[] newArray(int size) {
            return new GetServiceRequest[size];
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
