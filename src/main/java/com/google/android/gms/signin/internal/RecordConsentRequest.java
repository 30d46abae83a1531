/*
 * Bundles a consent record request: version, Account, Scope array and package name, all final.
 * RecordConsentRequestCreator writes them as fields 1 to 4 and reads them back. SignInServiceStub
 * decodes the request for transaction code 10 and passes it to recordConsent.
 */
package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class RecordConsentRequest implements SafeParcelable {
    public static final Parcelable.Creator<RecordConsentRequest> CREATOR = new RecordConsentRequestCreator();
    final int version;
    final Account account;
    final Scope[] scopes;
    final String packageName;

    /**
     * The scopes array is stored as passed, so later changes the caller makes to it show through
     * this object.
     */
    RecordConsentRequest(int versionCode, Account account, Scope[] scopes, String packageName) {
        this.version = versionCode;
        this.account = account;
        this.scopes = scopes;
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        RecordConsentRequestCreator.writeRecordConsentRequest(this, out, flags);
    }
}
