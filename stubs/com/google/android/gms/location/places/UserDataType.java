// Stands in for the Play services UserDataType parcel; the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDataType implements Parcelable {

    public static final UserDataTypeCreator CREATOR = new UserDataTypeCreator();

    /** Makes UserDataTypes from parcels; createUserDataType is the name the binder stubs read them with. */
    public static final class UserDataTypeCreator implements Parcelable.Creator<UserDataType> {
        public UserDataType createUserDataType(Parcel source) {
            return new UserDataType();
        }

        @Override
        public UserDataType createFromParcel(Parcel source) {
            return createUserDataType(source);
        }

        @Override
        public UserDataType[] newArray(int size) {
            return new UserDataType[size];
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
