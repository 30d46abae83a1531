/*
 * Writes GoogleMapOptions into a Parcel and rebuilds it from one, keyed by numeric field ids. The
 * writer and reader must use the same id for each field: 1 is version, 2 to 12 hold the flags, map
 * type and camera, and 14 and 15 hold the last two flags. Id 13 is neither written nor read. The
 * Parcelable machinery reaches readFromParcel through GoogleMapOptions.CREATOR and
 * createFromParcel.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.maps.internal.ByteBooleanConverter;
import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptionsCreator implements Parcelable.Creator
{
	static void writeOptionsToParcel(GoogleMapOptions options, Parcel dest, int flags)
	  {
	    // The value from zzb.zzav is kept and handed to zzb.zzI after the last field, so every
	    // field write must sit between these two calls.
	    int i = zzb.zzav(dest);
	    zzb.zzc(dest, 1, options.version);
	    // Each Boolean flag is turned into a byte before writing; on read the constructor turns it
	    // back.
	    zzb.zza(dest, 2, ByteBooleanConverter.toByte(options.compassEnabled));
	    zzb.zza(dest, 3, ByteBooleanConverter.toByte(options.rotateGesturesEnabled));
	    zzb.zzc(dest, 4, options.mapType);
	    zzb.zza(dest, 5, options.camera, flags, false);
	    zzb.zza(dest, 6, ByteBooleanConverter.toByte(options.zoomControlsEnabled));
	    zzb.zza(dest, 7, ByteBooleanConverter.toByte(options.zoomGesturesEnabled));
	    zzb.zza(dest, 8, ByteBooleanConverter.toByte(options.tiltGesturesEnabled));
	    zzb.zza(dest, 9, ByteBooleanConverter.toByte(options.scrollGesturesEnabled));
	    zzb.zza(dest, 10, ByteBooleanConverter.toByte(options.mapToolbarEnabled));
	    zzb.zza(dest, 11, ByteBooleanConverter.toByte(options.ambientEnabled));
	    zzb.zza(dest, 12, ByteBooleanConverter.toByte(options.liteMode));
	    zzb.zza(dest, 14, ByteBooleanConverter.toByte(options.useViewLifecycle));
	    zzb.zza(dest, 15, ByteBooleanConverter.toByte(options.zOrderOnTop));
	    zzb.zzI(dest, i);
	  }
	  
	  @Override
	  public final Object[] newArray(int size)
	  {
	    // Returns a GoogleMapOptions array of the requested size with every element null.
	    return new GoogleMapOptions[size];
	  }
	  
	  public static GoogleMapOptions readFromParcel(Parcel parcel)
	  {
	    // j serves as the end position: fields are read while the parcel position is below it.
	    int j = zza.zzau(parcel);
	    int version = 0;
	    // A flag missing from the parcel stays at -1 and reaches the constructor as that byte.
	    byte compassEnabled = -1;
	    byte rotateGesturesEnabled = -1;
	    int mapType = 0;
	    CameraPosition cameraPosition;
	    cameraPosition = null;
	    byte zoomControlsEnabled = -1;
	    byte zoomGesturesEnabled = -1;
	    byte tiltGesturesEnabled = -1;
	    byte scrollGesturesEnabled = -1;
	    byte mapToolbarEnabled = -1;
	    byte ambientEnabled = -1;
	    byte liteMode = -1;
	    byte useViewLifecycle = -1;
	    byte zOrderOnTop = -1;
	    while (parcel.dataPosition() < j)
	    {
	      // Each pass reads one header k; zza.zzca(k) picks the field id, and the matching reader
	      // consumes that field.
	      int k = zza.zzat(parcel);
	      switch (zza.zzca(k))
	      {
	      default: 
	        // unknown field ids are skipped
	        zza.zzb(parcel, k);
	        break;
	      case 1: 
	        version = zza.zzg(parcel, k);
	        break;
	      case 2: 
	        compassEnabled = zza.zze(parcel, k);
	        break;
	      case 3: 
	        rotateGesturesEnabled = zza.zze(parcel, k);
	        break;
	      case 4: 
	        mapType = zza.zzg(parcel, k);
	        break;
	      case 5: 
	        // Built with CameraPosition.CREATOR; it stays null if field 5 is absent.
	        cameraPosition = zza.zza(parcel, k, CameraPosition.CREATOR);
	        break;
	      case 6: 
	        zoomControlsEnabled = zza.zze(parcel, k);
	        break;
	      case 7: 
	        zoomGesturesEnabled = zza.zze(parcel, k);
	        break;
	      case 8: 
	        tiltGesturesEnabled = zza.zze(parcel, k);
	        break;
	      case 9: 
	        scrollGesturesEnabled = zza.zze(parcel, k);
	        break;
	      case 10: 
	        mapToolbarEnabled = zza.zze(parcel, k);
	        break;
	      case 11: 
	        ambientEnabled = zza.zze(parcel, k);
	        break;
	      case 12: 
	        liteMode = zza.zze(parcel, k);
	        break;
	      case 14: 
	        useViewLifecycle = zza.zze(parcel, k);
	        break;
	      case 15: 
	        // Field 15 is the last case, so it needs no break.
	        zOrderOnTop = zza.zze(parcel, k);
	      }
	    }
	    // If reading moved past j, an exception carrying j in its message is thrown instead of
	    // returning options.
	    if (parcel.dataPosition() != j) {
	      throw new com.google.android.gms.common.internal.safeparcel.zza$zza("Overread allowed size end=" + j, parcel);
	    }
	    return new GoogleMapOptions(version, compassEnabled, rotateGesturesEnabled, mapType, cameraPosition, zoomControlsEnabled, zoomGesturesEnabled, tiltGesturesEnabled, scrollGesturesEnabled, mapToolbarEnabled, ambientEnabled, liteMode, useViewLifecycle, zOrderOnTop);
	  }
	  
	  @Override
	  public final Object createFromParcel(Parcel parcel)
	  {
	    return readFromParcel(parcel);
	  }
}
