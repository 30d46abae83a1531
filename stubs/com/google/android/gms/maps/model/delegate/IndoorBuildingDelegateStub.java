// Stands in for the Maps IIndoorBuildingDelegate.Stub: asInterface turns a binder into an IIndoorBuildingDelegate.
package com.google.android.gms.maps.model.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IndoorBuildingDelegateStub extends Binder implements IIndoorBuildingDelegate {

    static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate";

    public IndoorBuildingDelegateStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IIndoorBuildingDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IIndoorBuildingDelegate) {
            return (IIndoorBuildingDelegate) local;
        }
        return new IndoorBuildingDelegateProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only the descriptor query is answered; other codes go to Binder.onTransact, whereas an
        // AIDL-generated Stub dispatches every method code.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
