// Stands in for Play services Status: a status code and message, kept in a Parcel.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Result, Parcelable {
    /** Success. */
    public static final Status zzagC = new Status(0);
    /** The call was canceled. */
    public static final Status zzagG = new Status(16);

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final String getStatusMessage() {
        return statusMessage;
    }

    public final boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public final Status getStatus() {
        return this;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(statusCode);
        out.writeString(statusMessage);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Status)) {
            return false;
        }
        Status other = (Status) o;
        return statusCode == other.statusCode
                && (statusMessage == null ? other.statusMessage == null : statusMessage.equals(other.statusMessage));
    }

    @Override
    public final int hashCode() {
        return statusCode * 31 + (statusMessage == null ? 0 : statusMessage.hashCode());
    }

    @Override
    public final String toString() {
        // Resolution always prints null because this stub keeps no resolution PendingIntent,
        // unlike the library Status, which can carry one.
        return "Status{statusCode=" + statusCode + ", resolution=null, message=" + statusMessage + "}";
    }
}
