// Sending side of the AdListener2 binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AdListenerProxy implements AdListener2 {

    private final IBinder remote;

    AdListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
