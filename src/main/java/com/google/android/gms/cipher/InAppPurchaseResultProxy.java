/*
 * Package-private proxy for IInAppPurchaseResult. PlayStorePurchaseListenerStub creates it when
 * the result object lives in another process. Each method issues a synchronous transaction whose
 * code matches InAppPurchaseResultStub: 1 product id, 2 purchase data, 3 result code, 4 verified
 * flag, 5 finishPurchase. Every call writes the result descriptor token and reads the exception
 * header before any payload. Both parcels are recycled in finally, even when transact or
 * readException throws.
 */
package com.google.android.gms.cipher;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class InAppPurchaseResultProxy implements IInAppPurchaseResult {
    private IBinder remote;

    InAppPurchaseResultProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final boolean isVerified() throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
            remote.transact(4, data, reply, 0);
            reply.readException();
            // The flag arrives as an int. Any nonzero value gives true, and zero falls back to the
            // preset false, so 1 yields true and 0 yields false.
            return reply.readInt() != 0 ? true : result;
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
    public final String getProductId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final Intent getPurchaseData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
            remote.transact(2, data, reply, 0);
            reply.readException();
            // A leading int says whether an Intent follows. Nonzero means one is unparcelled from
            // the reply; zero means the remote getPurchaseData returned null.
            return reply.readInt() != 0 ? Intent.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int getResultCode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
            remote.transact(3, data, reply, 0);
            reply.readException();
            // The int the remote side wrote is returned as it is, with no mapping.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void finishPurchase() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
            remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
