// Stands in for Play services IAccountAccessor.Stub: zzaP turns a binder into a zzp,
// the local object when it lives in this process, else a proxy holding the binder.
package com.google.android.gms.common.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class zzp$zza extends Binder implements zzp {

    static final String DESCRIPTOR = "com.google.android.gms.common.internal.IAccountAccessor";

    public zzp$zza() {
        attachInterface(this, DESCRIPTOR);
    }

    public static zzp zzaP(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof zzp) {
            return (zzp) local;
        }
        return new zzp() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
