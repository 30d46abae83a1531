// Sending side of the ServiceCallbacks binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ServiceCallbacksProxy implements ServiceCallbacks {

    private final IBinder remote;

    ServiceCallbacksProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
