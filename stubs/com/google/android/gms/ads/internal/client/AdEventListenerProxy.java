// Sending side of the AdEventListener binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AdEventListenerProxy implements AdEventListener {

    private final IBinder remote;

    AdEventListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
