// Sending side of the AppInstallAdLoadedListener binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppInstallAdLoadedListenerProxy implements AppInstallAdLoadedListener {

    private final IBinder remote;

    public AppInstallAdLoadedListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
