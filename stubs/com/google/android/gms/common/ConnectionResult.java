// Stands in for Play services ConnectionResult: why a client could not connect.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionResult implements Parcelable {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel in) {
            int errorCode = in.readInt();
            PendingIntent resolution = PendingIntent.readPendingIntentOrNullFromParcel(in);
            return new ConnectionResult(errorCode, resolution);
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode) {
        this(errorCode, null);
    }

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes only a bare error code and then the PendingIntent, unlike Play services, whose
     * ConnectionResult also writes a SafeParcelable object header, a version and a message, so the
     * two layouts differ.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(errorCode);
        PendingIntent.writePendingIntentOrNullToParcel(resolution, out);
    }

    @Override
    public final String toString() {
        return "ConnectionResult{statusCode=" + GooglePlayServicesUtil.errorName(errorCode) + ", resolution=" + resolution + "}";
    }
}
