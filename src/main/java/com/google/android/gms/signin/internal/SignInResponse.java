/*
 * Carries the outcome of a sign-in call as a ConnectionResult and a ResolveAccountResponse, both
 * public and final, plus a version. SignInResponseCreator does the parceling. SignInCallbacksStub
 * rebuilds the object for callback code 8 and hands it to onSignInResponse.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class SignInResponse implements SafeParcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int version;
    public final ConnectionResult connectionResult;
    public final ResolveAccountResponse resolveAccountResponse;

    /**
     * The no-argument form chains through the private constructor. It gives version 1, a
     * ConnectionResult built from code 8 and a null second argument, and a null
     * resolveAccountResponse.
     */
    public SignInResponse() {
        this(new ConnectionResult(8, null));
    }

    SignInResponse(int versionCode, ConnectionResult connectionResult, ResolveAccountResponse resolveAccountResponse) {
        this.version = versionCode;
        this.connectionResult = connectionResult;
        this.resolveAccountResponse = resolveAccountResponse;
    }

    private SignInResponse(ConnectionResult connectionResult) {
        this(1, connectionResult, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SignInResponseCreator.writeSignInResponse(this, out, flags);
    }
}
