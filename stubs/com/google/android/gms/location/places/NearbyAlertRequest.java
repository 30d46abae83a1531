// Stands in for the Play services NearbyAlertRequest parcel; the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public class NearbyAlertRequest implements Parcelable {

    public static final NearbyAlertRequestCreator CREATOR = new NearbyAlertRequestCreator();

    /** Makes NearbyAlertRequests from parcels; createNearbyAlertRequest is the name the binder stubs read them with. */
    public static final class NearbyAlertRequestCreator implements Parcelable.Creator<NearbyAlertRequest> {
        public NearbyAlertRequest createNearbyAlertRequest(Parcel source) {
            return new NearbyAlertRequest();
        }

        @Override
        public NearbyAlertRequest createFromParcel(Parcel source) {
            return createNearbyAlertRequest(source);
        }

        @Override
        public NearbyAlertRequest[] newArray(int size) {
            return new NearbyAlertRequest[size];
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
