// Stands in for Play services BaseImplementation; zzb is the holder that receives a
// call's Result (the call itself is zza$zza).
package com.google.android.gms.common.api.internal;

public final class zza {
    private zza() {
    }

    /** Receives the result of a call. */
    public interface zzb<R> {
        void zzs(R result);
    }

}
