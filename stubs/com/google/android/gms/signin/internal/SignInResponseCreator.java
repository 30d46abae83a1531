// Stands in for Play services SignInResponseCreator: tagged-field layout for SignInResponse, 1 is version, 2 is connectionResult, 3 is resolveAccountResponse.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public final class SignInResponseCreator implements Parcelable.Creator {
    public SignInResponseCreator() {
    }

    static void writeSignInResponse(SignInResponse target, Parcel dest, int flags) {
        int headerPosition = zzb.zzav(dest);
        zzb.zzc(dest, 1, target.version);
        zzb.zza(dest, 2, target.connectionResult, flags, false);
        zzb.zza(dest, 3, target.resolveAccountResponse, flags, false);
        zzb.zzI(dest, headerPosition);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zza.zzau(parcel);
        int version = 0;
        ConnectionResult connectionResult = null;
        ResolveAccountResponse resolveAccountResponse = null;
        while (parcel.dataPosition() < end) {
            int header = zza.zzat(parcel);
            switch (zza.zzca(header)) {
                case 1:
                    version = zza.zzg(parcel, header);
                    break;
                case 2:
                    connectionResult = zza.zza(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    resolveAccountResponse = zza.zza(parcel, header, ResolveAccountResponse.CREATOR);
                    break;
                default:
                    zza.zzb(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.zza$zza("Overread allowed size end=" + end, parcel);
        }
        return new SignInResponse(version, connectionResult, resolveAccountResponse);
    }
}
