/*
 * Turns AuthAccountResult into parcel data and back. The writer emits version, status code and
 * intent as fields 1, 2 and 3 between the zzb.zzav and zzb.zzI calls. createFromParcel loops over
 * field headers up to the bound from zza.zzau and assigns each value by the same ids, so both
 * sides must keep the ids in step.
 */
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

import com.google.android.gms.common.internal.safeparcel.zzb;

public final class AuthAccountResultCreator implements Parcelable.Creator {
    public AuthAccountResultCreator() {
    }

    /**
     * The position returned here is passed to zzb.zzI after the last field, so every field write
     * has to sit between the two calls.
     */
    static void writeAuthAccountResult(AuthAccountResult target, Parcel dest, int flags) {
        int headerPosition = zzb.zzav(dest);
        zzb.zzc(dest, 1, target.version);
        zzb.zzc(dest, 2, target.statusCode);
        zzb.zza(dest, 3, target.intent, flags, false);
        zzb.zzI(dest, headerPosition);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthAccountResult[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields that never appear in the parcel keep these starting values: version 0, status 0
        // and no intent.
        int version = 0;
        int end = zza.zzau(parcel);
        Intent intent = null;
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int header = zza.zzat(parcel);
            switch (zza.zzca(header)) {
                case 1:
                    version = zza.zzg(parcel, header);
                    break;
                case 2:
                    statusCode = zza.zzg(parcel, header);
                    break;
                case 3:
                    intent = zza.zza(parcel, header, Intent.CREATOR);
                    break;
                // Ids other than 1 to 3 are handed to zza.zzb with their header instead of failing
                // the read.
                default:
                    zza.zzb(parcel, header);
                    break;
            }
        }
        // The loop stops once the position reaches or passes end, so anything other than equality
        // means reading ran past the bound, and that case throws instead of returning.
        if (parcel.dataPosition() == end) {
            return new AuthAccountResult(version, statusCode, intent);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zza$zza("Overread allowed size end=" + end, parcel);
    }
}
