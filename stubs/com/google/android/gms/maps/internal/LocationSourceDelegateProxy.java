// Sending side of the LocationSourceDelegate binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * activate sends code 1 with the listener's binder or null, and deactivate sends code 2 with only
 * the token; each rethrows a remote exception and recycles both parcels.
 */
final class LocationSourceDelegateProxy implements LocationSourceDelegate {

    private final IBinder remote;

    LocationSourceDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void activate(OnLocationChangeListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ILocationSourceDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void deactivate() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ILocationSourceDelegate");
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
