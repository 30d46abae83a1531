/*
 * Carries the result of an account authorization as a parcelable: a version, an integer status
 * code and an optional Intent. The Result interface reports it as a Status.
 * AuthAccountResultCreator does the parceling, writing and reading the three fields under ids 1, 2
 * and 3.
 */
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class AuthAccountResult implements Result, SafeParcelable {
    public static final Parcelable.Creator<AuthAccountResult> CREATOR = new AuthAccountResultCreator();
    final int version;
    int statusCode;
    Intent intent;

    /**
     * Defaults to version 2, status code 0 and no intent, so getStatus on a default instance
     * returns Status.zzagC.
     */
    public AuthAccountResult() {
        this(2, 0, (Intent) null);
    }

    AuthAccountResult(int versionCode, int statusCode, Intent intent) {
        this.version = versionCode;
        this.statusCode = statusCode;
        this.intent = intent;
    }

    @Override
    public Status getStatus() {
        // Only code 0 maps to zzagC; any other value, for example 5 or -1, maps to zzagG.
        return this.statusCode == 0 ? Status.zzagC : Status.zzagG;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        AuthAccountResultCreator.writeAuthAccountResult(this, out, flags);
    }
}
