// Sending side of the OnMarkerDragListener binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class OnMarkerDragListenerProxy implements OnMarkerDragListener {

    private final IBinder remote;

    OnMarkerDragListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
