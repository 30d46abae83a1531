/*
 * Package-private proxy for IInAppPurchase that turns each method into a synchronous transaction
 * on the stored binder. Code 1 fetches the product id string, code 2 sends a resolution int
 * through recordPlayBillingResolution, and code 3 sends one through recordResolution. Every call
 * writes the purchase descriptor token first, checks the reply for a remote exception, and
 * recycles both parcels in finally.
 */
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class InAppPurchaseProxy implements IInAppPurchase {
    private IBinder remote;

    InAppPurchaseProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final String getProductId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.purchase.client.IInAppPurchase");
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void recordPlayBillingResolution(int resolution) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.purchase.client.IInAppPurchase");
            // The resolution int is written right after the token, so the receiving side must read
            // it immediately after enforceInterface.
            data.writeInt(resolution);
            remote.transact(2, data, reply, 0);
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

    @Override
    public final void recordResolution(int resolution) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.purchase.client.IInAppPurchase");
            data.writeInt(resolution);
            // Same payload as recordPlayBillingResolution; only transaction code 3 tells the two
            // calls apart.
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
