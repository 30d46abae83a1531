// Stands in for Play services SafeParcelReader.ParseException: thrown when a parcel
// does not hold what its headers say.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class zza$zza extends RuntimeException {
    public zza$zza(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
