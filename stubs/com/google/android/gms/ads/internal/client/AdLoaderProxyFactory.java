// Stands in for the Play services ads IAdLoader.Stub (the name AdLoaderBuilderProxy gives it): asInterface turns a binder into an AdLoader.
package com.google.android.gms.ads.internal.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdLoaderProxyFactory extends Binder implements AdLoader {

    static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IAdLoader";

    public AdLoaderProxyFactory() {
        attachInterface(this, DESCRIPTOR);
    }

    public static AdLoader asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof AdLoader) {
            return (AdLoader) local;
        }
        return new AdLoaderProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Only the descriptor query is answered; loadAd, isLoading and getAdapterClassName never reach
     * this object from a binder call, unlike the Play services IAdLoader.Stub, which routes each
     * one.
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
