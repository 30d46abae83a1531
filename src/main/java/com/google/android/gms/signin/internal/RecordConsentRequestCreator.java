/*
 * Serializes RecordConsentRequest and restores it. The writer emits version, account, scopes and
 * package name as fields 1 to 4 between zzb.zzav and zzb.zzI. createFromParcel reads headers up to
 * the bound from zza.zzau and fills each value by the same id, using Account.CREATOR and
 * Scope.CREATOR for the typed fields. Both methods must agree on the id of every field.
 */
package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza;

import com.google.android.gms.common.internal.safeparcel.zzb;

public final class RecordConsentRequestCreator implements Parcelable.Creator {
    public RecordConsentRequestCreator() {
    }

    /**
     * The flags argument goes only to the account and scope writes, the two parcelable fields; the
     * package name write does not take it.
     */
    static void writeRecordConsentRequest(RecordConsentRequest target, Parcel dest, int flags) {
        int headerPosition = zzb.zzav(dest);
        zzb.zzc(dest, 1, target.version);
        zzb.zza(dest, 2, target.account, flags, false);
        zzb.zza(dest, 3, target.scopes, flags, false);
        zzb.zza(dest, 4, target.packageName, false);
        zzb.zzI(dest, headerPosition);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RecordConsentRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Absent fields leave nulls and version 0, so a parcel holding only field 1 yields a
        // request with no account, scopes or package name.
        int end = zza.zzau(parcel);
        String packageName = null;
        Scope[] scopeArr = null;
        Account account = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = zza.zzat(parcel);
            switch (zza.zzca(header)) {
                case 1:
                    version = zza.zzg(parcel, header);
                    break;
                case 2:
                    account = zza.zza(parcel, header, Account.CREATOR);
                    break;
                case 3:
                    scopeArr = zza.zzb(parcel, header, Scope.CREATOR);
                    break;
                case 4:
                    packageName = zza.zzp(parcel, header);
                    break;
                // Ids not listed above are passed to zza.zzb with their header.
                default:
                    zza.zzb(parcel, header);
                    break;
            }
        }
        // A position beyond end after the loop means a field overran the bound, so no object is
        // built and an exception is thrown.
        if (parcel.dataPosition() == end) {
            return new RecordConsentRequest(version, account, scopeArr, packageName);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zza$zza("Overread allowed size end=" + end, parcel);
    }
}
