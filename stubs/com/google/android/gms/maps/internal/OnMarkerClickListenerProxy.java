// Sending side of the OnMarkerClickListener binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;

final class OnMarkerClickListenerProxy implements OnMarkerClickListener {

    private final IBinder remote;

    OnMarkerClickListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean onMarkerClick(MarkerDelegate markerDelegate) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMarkerClickListener");
            _data.writeStrongBinder(markerDelegate != null ? markerDelegate.asBinder() : null);
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
