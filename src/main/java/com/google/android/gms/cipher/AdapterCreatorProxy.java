/*
 * Client-side Binder proxy for IAdapterCreator. Each call writes the interface token and a class
 * name string into a pooled Parcel and sends it through the remote binder under a fixed
 * transaction code. It then unpacks the reply. Codes 1 and 2 must match the cases that
 * AdapterCreatorStub.onTransact dispatches on.
 */
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AdapterCreatorProxy implements IAdapterCreator {
    private IBinder remote;

    AdapterCreatorProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IMediationAdapter newMediationAdapter(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
            data.writeString(name);
            // Flags 0 makes this a blocking call that returns only once the remote side has filled
            // in the reply.
            remote.transact(1, data, reply, 0);
            // This rethrows any exception the remote side recorded. It must come before reading
            // the result, because the stub writes that status ahead of the value.
            reply.readException();
            return MediationAdapterStub.asInterface(reply.readStrongBinder());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final boolean hasAdapter(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
            data.writeString(name);
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
