// Stands in for Play services SafeParcelReader. Each field starts with a header int:
// the low 16 bits hold the field id, the high 16 bits the size, or 0xFFFF when the size follows
// as its own int.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class zza {
    private zza() {
    }

    /** Reads a field header. */
    public static int zzat(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id of a header. */
    public static int zzca(int header) {
        return header & 0xFFFF;
    }

    /** The size of the field whose header was just read. */
    public static int zza(Parcel parcel, int header) {
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return (header >> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    /** Skips the field whose header was just read. */
    public static void zzb(Parcel parcel, int header) {
        int size = zza(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Reads the object header and gives the position where the object ends. */
    public static int zzau(Parcel parcel) {
        int header = zzat(parcel);
        int size = zza(parcel, header);
        int start = parcel.dataPosition();
        if (zzca(header) != 20293) {
            throw new zza$zza("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new zza$zza("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    private static void checkSize(Parcel parcel, int header, int expected) {
        int size = zza(parcel, header);
        if (size != expected) {
            throw new zza$zza("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    /** Reads a boolean. */
    public static boolean zzc(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    /** Reads a byte. */
    public static byte zze(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return (byte) parcel.readInt();
    }

    /** Reads an int. */
    public static int zzg(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    /** Reads an Integer, null when the field is empty. */
    public static Integer zzh(Parcel parcel, int header) {
        int size = zza(parcel, header);
        if (size == 0) {
            return null;
        }
        if (size != 4) {
            throw new zza$zza("Expected size 4 got " + size, parcel);
        }
        return Integer.valueOf(parcel.readInt());
    }

    /** Reads a String. */
    public static String zzp(Parcel parcel, int header) {
        int size = zza(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Reads a Parcelable with the given creator. */
    public static <T extends Parcelable> T zza(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = zza(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Reads an array of Parcelables with the given creator. */
    public static <T> T[] zzb(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = zza(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Reads a list of Parcelables with the given creator. */
    public static <T> ArrayList<T> zzc(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = zza(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> value = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return value;
    }
}
