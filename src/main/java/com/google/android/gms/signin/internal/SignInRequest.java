/*
 * Wraps a ResolveAccountRequest in a parcelable sign-in request with a version number.
 * SignInRequestCreator does the parceling. SignInServiceStub decodes the object for transaction
 * code 12 and passes it to signIn.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class SignInRequest implements SafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    final int version;
    final ResolveAccountRequest resolveAccountRequest;

    SignInRequest(int versionCode, ResolveAccountRequest resolveAccountRequest) {
        this.version = versionCode;
        this.resolveAccountRequest = resolveAccountRequest;
    }

    /**
     * Public callers always get version 1; the two-argument constructor lets parceling restore
     * whatever version was stored.
     */
    public SignInRequest(ResolveAccountRequest resolveAccountRequest) {
        this(1, resolveAccountRequest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SignInRequestCreator.writeSignInRequest(this, out, flags);
    }
}
