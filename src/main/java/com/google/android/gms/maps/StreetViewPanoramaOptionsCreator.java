/*
 * Converts StreetViewPanoramaOptions to and from a Parcel so the options can cross a Binder call.
 * writeToParcel stores each option under a numbered field. fromParcel reads fields back in
 * whatever order they arrive, dispatching on those same numbers, and then builds a new options
 * object. The field numbers are the contract between the two methods: renumbering one side without
 * the other sends values into the wrong fields.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.internal.ByteBooleanConverter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public final class StreetViewPanoramaOptionsCreator implements Parcelable.Creator {
    /**
     * Writes the version, camera, panorama id, position and radius directly. The five Boolean
     * options are written as single bytes via ByteBooleanConverter, so a null option travels as -1
     * and stays distinct from false (0) and true (1).
     */
    static void writeToParcel(StreetViewPanoramaOptions options, Parcel parcel, int flags) {
        // The value returned here is handed to the closing call at the end, so every field write
        // must sit between those two calls.
        int header = com.google.android.gms.common.internal.safeparcel.zzb.zzav(parcel);
        com.google.android.gms.common.internal.safeparcel.zzb.zzc(parcel, 1, options.version);
        com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 2, options.camera, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 3, options.panoId, false);
        com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 4, options.position, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 5, options.radius, false);
        com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 6, ByteBooleanConverter.toByte(options.streetNamesEnabled));
        com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 7, ByteBooleanConverter.toByte(options.userNavigationEnabled));
        com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 8, ByteBooleanConverter.toByte(options.zoomGesturesEnabled));
        com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 9, ByteBooleanConverter.toByte(options.panningGesturesEnabled));
        com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 10, ByteBooleanConverter.toByte(options.useViewLifecycle));
        com.google.android.gms.common.internal.safeparcel.zzb.zzI(parcel, header);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StreetViewPanoramaOptions[size];
    }

    public static StreetViewPanoramaOptions fromParcel(Parcel parcel) {
        // end marks where this object's data stops, and the loop below must finish exactly there.
        int end = com.google.android.gms.common.internal.safeparcel.zza.zzau(parcel);
        int version = 0;
        StreetViewPanoramaCamera camera = null;
        String panoramaId = null;
        LatLng position = null;
        Integer radius = null;
        // A Boolean field missing from the parcel stays 0 here, which toByte uses for false, not
        // the -1 it uses for null.
        byte streetNames = 0;
        byte userNavigation = 0;
        byte zoomGestures = 0;
        byte panningGestures = 0;
        byte viewLifecycle = 0;

        while(parcel.dataPosition() < end) {
            // Each pass reads one field header, and the switch dispatches on its field number,
            // which must match the numbers used in writeToParcel.
            int field = com.google.android.gms.common.internal.safeparcel.zza.zzat(parcel);
            switch(com.google.android.gms.common.internal.safeparcel.zza.zzca(field)) {
                case 1:
                    version = com.google.android.gms.common.internal.safeparcel.zza.zzg(parcel, field);
                    break;
                case 2:
                    camera = com.google.android.gms.common.internal.safeparcel.zza.zza(parcel, field, StreetViewPanoramaCamera.CREATOR);
                    break;
                case 3:
                    panoramaId = com.google.android.gms.common.internal.safeparcel.zza.zzp(parcel, field);
                    break;
                case 4:
                    position = com.google.android.gms.common.internal.safeparcel.zza.zza(parcel, field, LatLng.CREATOR);
                    break;
                case 5:
                    radius = com.google.android.gms.common.internal.safeparcel.zza.zzh(parcel, field);
                    break;
                case 6:
                    streetNames = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, field);
                    break;
                case 7:
                    userNavigation = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, field);
                    break;
                case 8:
                    zoomGestures = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, field);
                    break;
                case 9:
                    panningGestures = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, field);
                    break;
                case 10:
                    viewLifecycle = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, field);
                    break;
                default:
                    // Unknown field numbers are skipped rather than rejected, so a parcel carrying
                    // extra fields can still be read.
                    com.google.android.gms.common.internal.safeparcel.zza.zzb(parcel, field);
            }
        }

        // Stopping anywhere but exactly at end means the field sizes did not line up with the
        // object's size, so decoding fails with an exception instead of returning a half-read
        // object.
        if(parcel.dataPosition() != end) {
            String message = "Overread allowed size end=" + end;
            throw new com.google.android.gms.common.internal.safeparcel.zza$zza(message, parcel);
        } else {
            // The Boolean options reach the constructor still as their encoded bytes.
            return new StreetViewPanoramaOptions(version, camera, panoramaId, position, radius, streetNames, userNavigation, zoomGestures, panningGestures, viewLifecycle);
        }
    }

    /**
     * Delegates to fromParcel, which callers can also use directly.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
