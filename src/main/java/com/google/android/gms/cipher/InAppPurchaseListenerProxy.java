/*
 * Client-side proxy that forwards onInAppPurchaseRequested over a stored IBinder as transaction
 * code 1. The call is synchronous (flags 0). It writes the interface token and the purchase's
 * binder, waits for the reply, rethrows any remote exception through readException, and recycles
 * both parcels in finally.
 */
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InAppPurchaseListenerProxy implements IInAppPurchaseListener {
    private IBinder remote;

    public InAppPurchaseListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void onInAppPurchaseRequested(IInAppPurchase purchase) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
            // A null purchase is sent as a null binder, which the stub on the other side turns
            // back into null.
            data.writeStrongBinder(purchase != null ? purchase.asBinder() : null);
            remote.transact(1, data, reply, 0);
            reply.readException();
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
