// Stands in for Play services SignInRequestCreator: tagged-field layout for SignInRequest, 1 is version, 2 is resolveAccountRequest.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public final class SignInRequestCreator implements Parcelable.Creator {
    public SignInRequestCreator() {
    }

    static void writeSignInRequest(SignInRequest target, Parcel dest, int flags) {
        int headerPosition = zzb.zzav(dest);
        zzb.zzc(dest, 1, target.version);
        zzb.zza(dest, 2, target.resolveAccountRequest, flags, false);
        zzb.zzI(dest, headerPosition);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zza.zzau(parcel);
        int version = 0;
        ResolveAccountRequest resolveAccountRequest = null;
        while (parcel.dataPosition() < end) {
            int header = zza.zzat(parcel);
            switch (zza.zzca(header)) {
                case 1:
                    version = zza.zzg(parcel, header);
                    break;
                case 2:
                    resolveAccountRequest = zza.zza(parcel, header, ResolveAccountRequest.CREATOR);
                    break;
                default:
                    zza.zzb(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.zza$zza("Overread allowed size end=" + end, parcel);
        }
        return new SignInRequest(version, resolveAccountRequest);
    }
}
