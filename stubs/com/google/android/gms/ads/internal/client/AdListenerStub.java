// Stands in for the Play services ads IAdListener.Stub: asInterface turns a binder into an AdListener2.
package com.google.android.gms.ads.internal.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdListenerStub extends Binder implements AdListener2 {

    static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IAdListener";

    public AdListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static AdListener2 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof AdListener2) {
            return (AdListener2) local;
        }
        return new AdListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Only the descriptor query is answered in this stub; any other code goes to
     * Binder.onTransact, whereas the Play services stub routes each ad listener call here.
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
