// Sending side of the OnCameraChangeListener binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class OnCameraChangeListenerProxy implements OnCameraChangeListener {

    private final IBinder remote;

    OnCameraChangeListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
