/*
 * Package-private proxy that sends createInAppPurchaseManager across a stored IBinder as
 * transaction 1. It passes the activity's binder, or null when the activity is null, and returns
 * the binder read from the reply. readException runs before the binder is read, so a remote
 * failure surfaces as an exception rather than as a result. Both parcels are recycled in finally,
 * after the return value has already been read.
 */
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class InAppPurchaseManagerCreatorProxy implements IInAppPurchaseManagerCreator {
    private IBinder remote;

    InAppPurchaseManagerCreatorProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder createInAppPurchaseManager(com.google.android.gms.remote.IRemoteObject activity) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManagerCreator");
            data.writeStrongBinder(activity != null ? activity.asBinder() : null);
            remote.transact(1, data, reply, 0);
            reply.readException();
            // The binder is returned raw, and the caller is left to wrap it, for example with
            // InAppPurchaseManagerStub.asInterface.
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
