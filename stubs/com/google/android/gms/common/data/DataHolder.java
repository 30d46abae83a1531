// Stands in for the Play services DataHolder parcel (a window of result rows); the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataHolder implements Parcelable {

    public static final DataHolderCreator CREATOR = new DataHolderCreator();

    /** Makes DataHolders from parcels; createDataHolder is the name the binder stubs read them with. */
    public static final class DataHolderCreator implements Parcelable.Creator<DataHolder> {
        public DataHolder createDataHolder(Parcel source) {
            return new DataHolder();
        }

        @Override
        public DataHolder createFromParcel(Parcel source) {
            return createDataHolder(source);
        }

        @Override
        public DataHolder[] newArray(int size) {
            return new DataHolder[size];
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
