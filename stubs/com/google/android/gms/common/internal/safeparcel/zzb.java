// Stands in for Play services SafeParcelWriter: writes each field behind a header (see
// zza) and patches the size in once the field is written.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class zzb {
    private zzb() {
    }

    private static void header(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Writes a header with room for the size and gives where the field starts. */
    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the field that started at the given position. */
    private static void end(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Starts the object; the result goes to zzI when the object is written. */
    public static int zzav(Parcel parcel) {
        return begin(parcel, 20293);
    }

    /** Ends the object started by zzav. */
    public static void zzI(Parcel parcel, int start) {
        end(parcel, start);
    }

    public static void zza(Parcel parcel, int id, boolean value) {
        header(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void zza(Parcel parcel, int id, byte value) {
        header(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void zzc(Parcel parcel, int id, int value) {
        header(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void zza(Parcel parcel, int id, Integer value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                header(parcel, id, 0);
            }
            return;
        }
        header(parcel, id, 4);
        parcel.writeInt(value.intValue());
    }

    public static void zza(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                header(parcel, id, 0);
            }
            return;
        }
        int start = begin(parcel, id);
        parcel.writeString(value);
        end(parcel, start);
    }

    public static void zza(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                header(parcel, id, 0);
            }
            return;
        }
        int start = begin(parcel, id);
        value.writeToParcel(parcel, flags);
        end(parcel, start);
    }

    public static <T extends Parcelable> void zza(Parcel parcel, int id, T[] values, int flags, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                header(parcel, id, 0);
            }
            return;
        }
        int start = begin(parcel, id);
        parcel.writeTypedArray(values, flags);
        end(parcel, start);
    }

    public static <T extends Parcelable> void zzc(Parcel parcel, int id, List<T> values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                header(parcel, id, 0);
            }
            return;
        }
        int start = begin(parcel, id);
        parcel.writeTypedList(values);
        end(parcel, start);
    }
}
