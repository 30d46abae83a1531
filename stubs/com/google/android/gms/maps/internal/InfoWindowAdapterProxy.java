// Sending side of the InfoWindowAdapter binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapperStub;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;

/**
 * Each call writes the descriptor token and the marker's binder (or null), sends code 1 or 2 and
 * waits, rethrows any remote exception through readException, then wraps the returned binder; both
 * parcels are recycled in finally.
 */
final class InfoWindowAdapterProxy implements InfoWindowAdapter {

    private final IBinder remote;

    InfoWindowAdapterProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public IObjectWrapper getInfoWindow(MarkerDelegate markerDelegate) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IInfoWindowAdapter");
            _data.writeStrongBinder(markerDelegate != null ? markerDelegate.asBinder() : null);
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IObjectWrapper getInfoContents(MarkerDelegate markerDelegate) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IInfoWindowAdapter");
            _data.writeStrongBinder(markerDelegate != null ? markerDelegate.asBinder() : null);
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
