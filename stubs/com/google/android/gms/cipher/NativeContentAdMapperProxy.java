// Sending side of the NativeContentAdMapper binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class NativeContentAdMapperProxy implements NativeContentAdMapper {

    private final IBinder remote;

    NativeContentAdMapperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
