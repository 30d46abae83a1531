// Sending side of the OnMyLocationChangeListener binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class OnMyLocationChangeListenerProxy implements OnMyLocationChangeListener {

    private final IBinder remote;

    OnMyLocationChangeListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
