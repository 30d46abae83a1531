// Stands in for the Play services ads IAppEventListener.Stub: asInterface turns a binder into an AdEventListener.
package com.google.android.gms.ads.internal.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdEventListenerStub extends Binder implements AdEventListener {

    static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IAppEventListener";

    public AdEventListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static AdEventListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof AdEventListener) {
            return (AdEventListener) local;
        }
        return new AdEventListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Only the descriptor query is answered in this stub; any other code goes to
     * Binder.onTransact, whereas the Play services stub routes the listener's calls to this
     * object.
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
