// Stands in for Play services Scope: the name of an OAuth scope, kept in a Parcel.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Scope implements Parcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new Parcelable.Creator<Scope>() {
        @Override
        public Scope createFromParcel(Parcel in) {
            return new Scope(in.readString());
        }

        @Override
        public Scope[] newArray(int size) {
            return new Scope[size];
        }
    };

    private final String scopeUri;

    public Scope(String scopeUri) {
        // A null or empty URI is accepted here, unlike the library Scope, which rejects it; a null
        // URI then makes hashCode throw.
        this.scopeUri = scopeUri;
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(scopeUri);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Scope && scopeUri.equals(((Scope) o).scopeUri);
    }

    @Override
    public final int hashCode() {
        return scopeUri.hashCode();
    }

    @Override
    public final String toString() {
        return scopeUri;
    }
}
