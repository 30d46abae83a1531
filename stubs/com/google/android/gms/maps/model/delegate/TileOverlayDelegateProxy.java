// Sending side of the TileOverlayDelegate binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class TileOverlayDelegateProxy implements TileOverlayDelegate {

    private final IBinder remote;

    TileOverlayDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
