// Stands in for the Maps IOnMarkerClickListener.Stub: code 1 hands the clicked marker to onMarkerClick and answers whether it was handled.
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.MarkerDelegateStub;

public abstract class OnMarkerClickListenerStub extends Binder implements OnMarkerClickListener {

    static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IOnMarkerClickListener";

    public OnMarkerClickListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static OnMarkerClickListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof OnMarkerClickListener) {
            return (OnMarkerClickListener) local;
        }
        return new OnMarkerClickListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                data.enforceInterface(DESCRIPTOR);
                boolean handled = onMarkerClick(MarkerDelegateStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(handled ? 1 : 0);
                return true;
            }
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
