// Stands in for the Play services ads INativeAppInstallAdMapper.Stub: asInterface turns a binder into a NativeAppInstallAdMapper.
package com.google.android.gms.cipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class NativeAppInstallAdMapperStub extends Binder implements NativeAppInstallAdMapper {

    static final String DESCRIPTOR = "com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper";

    public NativeAppInstallAdMapperStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static NativeAppInstallAdMapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof NativeAppInstallAdMapper) {
            return (NativeAppInstallAdMapper) local;
        }
        return new NativeAppInstallAdMapperProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Answers only the descriptor query and sends every other code to Binder.onTransact, so no
     * mapper call is dispatched, unlike Play services, whose stub routes each mapper method.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
