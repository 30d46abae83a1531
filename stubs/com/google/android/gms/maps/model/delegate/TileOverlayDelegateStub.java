// Stands in for the Maps ITileOverlayDelegate.Stub: asInterface turns a binder into a TileOverlayDelegate.
package com.google.android.gms.maps.model.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TileOverlayDelegateStub extends Binder implements TileOverlayDelegate {

    static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.ITileOverlayDelegate";

    public TileOverlayDelegateStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static TileOverlayDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof TileOverlayDelegate) {
            return (TileOverlayDelegate) local;
        }
        return new TileOverlayDelegateProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // Every other code falls to Binder.onTransact, unlike the Maps Stub, which dispatches the
        // overlay's own calls, such as remove, here.
        return super.onTransact(code, data, reply, flags);
    }
}
