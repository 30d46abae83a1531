// Stands in for the Play services ads IMediationAdapterListener.Stub: asInterface turns a binder into a MediationAdapterListener.
package com.google.android.gms.cipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MediationAdapterListenerStub extends Binder implements MediationAdapterListener {

    static final String DESCRIPTOR = "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener";

    public MediationAdapterListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static MediationAdapterListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof MediationAdapterListener) {
            return (MediationAdapterListener) local;
        }
        return new MediationAdapterListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Answers only the descriptor query and sends every other code to Binder.onTransact, so no
     * listener call is dispatched, unlike Play services, whose stub routes each listener method.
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
