/*
 * Holds a parcelable check result made of a version, a forceRefresh flag and a list of Scope
 * objects, all final. CheckServerAuthResultCreator writes them as fields 1 to 3 and rebuilds them;
 * writeToParcel passes it no flags.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class CheckServerAuthResult implements SafeParcelable {
    public static final Parcelable.Creator<CheckServerAuthResult> CREATOR = new CheckServerAuthResultCreator();
    final int version;
    final boolean forceRefresh;
    final List<Scope> scopes;

    /**
     * The scopes list is kept as given, without copying, and is null when field 3 was absent from
     * the parcel.
     */
    CheckServerAuthResult(int version, boolean forceRefresh, List<Scope> scopes) {
        this.version = version;
        this.forceRefresh = forceRefresh;
        this.scopes = scopes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        CheckServerAuthResultCreator.writeCheckServerAuthResult(this, out);
    }
}
