// Stands in for the Maps IGroundOverlayDelegate.Stub: asInterface turns a binder into an OverlayDelegate.
package com.google.android.gms.maps.model.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GroundOverlayDelegateStub extends Binder implements OverlayDelegate {

    static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate";

    public GroundOverlayDelegateStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static OverlayDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof OverlayDelegate) {
            return (OverlayDelegate) local;
        }
        return new GroundOverlayDelegateProxy(binder);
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
