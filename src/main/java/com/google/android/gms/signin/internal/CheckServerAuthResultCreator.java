/*
 * Converts CheckServerAuthResult to and from parcel data. createFromParcel walks field headers up
 * to the bound from zza.zzau, reading version as field 1, forceRefresh as field 2 and the Scope
 * list as field 3. writeCheckServerAuthResult emits the same ids in the same order, so a change to
 * either side must keep the numbering aligned.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza;

import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public final class CheckServerAuthResultCreator implements Parcelable.Creator {
    public CheckServerAuthResultCreator() {
    }

    @Override
    public final Object[] newArray(int size) {
        return new CheckServerAuthResult[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Missing fields leave version 0, forceRefresh false and a null list.
        int end = zza.zzau(parcel);
        int version = 0;
        boolean forceRefresh = false;
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = zza.zzat(parcel);
            switch (zza.zzca(header)) {
                case 1:
                    version = zza.zzg(parcel, header);
                    break;
                case 2:
                    forceRefresh = zza.zzc(parcel, header);
                    break;
                case 3:
                    // The list is built with Scope.CREATOR, so each element comes back as a Scope.
                    list = zza.zzc(parcel, header, Scope.CREATOR);
                    break;
                default:
                    zza.zzb(parcel, header);
                    break;
            }
        }
        // The loop exits at position >= end, so a position not equal to end means the last field
        // ran past the bound, and that throws.
        if (parcel.dataPosition() == end) {
            return new CheckServerAuthResult(version, forceRefresh, list);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zza$zza("Overread allowed size end=" + end, parcel);
    }

    /**
     * Field writes must stay between zzb.zzav and zzb.zzI, and zzb.zzI receives the position saved
     * here.
     */
    static void writeCheckServerAuthResult(CheckServerAuthResult target, Parcel dest) {
        int headerPosition = zzb.zzav(dest);
        zzb.zzc(dest, 1, target.version);
        zzb.zza(dest, 2, target.forceRefresh);
        zzb.zzc(dest, 3, target.scopes, false);
        zzb.zzI(dest, headerPosition);
    }
}
