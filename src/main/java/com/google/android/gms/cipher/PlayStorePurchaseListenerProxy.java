/*
 * Proxy that forwards IPlayStorePurchaseListener calls over a stored binder. isValidPurchase sends
 * the product id as transaction 1 and reads back a boolean. onInAppPurchaseFinished sends the
 * result object's binder as transaction 2. Both calls are synchronous, check for a remote
 * exception before reading anything, and recycle their parcels in finally.
 */
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PlayStorePurchaseListenerProxy implements IPlayStorePurchaseListener {
    private IBinder remote;

    public PlayStorePurchaseListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void onInAppPurchaseFinished(IInAppPurchaseResult purchaseResult) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
            // A null result is sent as a null binder, which the stub turns back into null.
            data.writeStrongBinder(purchaseResult != null ? purchaseResult.asBinder() : null);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isValidPurchase(String productId) throws RemoteException {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
            data.writeString(productId);
            remote.transact(1, data, reply, 0);
            reply.readException();
            // Zero means invalid, and any nonzero int returns the preset true, so 1 gives true and
            // 0 gives false.
            return reply.readInt() == 0 ? false : result;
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
