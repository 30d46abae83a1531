// Sending side of the NativeAppInstallAdMapper binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class NativeAppInstallAdMapperProxy implements NativeAppInstallAdMapper {

    private final IBinder remote;

    NativeAppInstallAdMapperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
