// Stands in for the Maps IOnMapReadyCallback.Stub: code 1 hands the ready map to onMapReady.
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnMapReadyCallbackStub extends Binder implements OnMapReadyCallback {

    static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IOnMapReadyCallback";

    public OnMapReadyCallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static OnMapReadyCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof OnMapReadyCallback) {
            return (OnMapReadyCallback) local;
        }
        return new OnMapReadyCallbackProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                onMapReady(GoogleMapDelegateStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
