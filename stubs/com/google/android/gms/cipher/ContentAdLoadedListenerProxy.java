// Sending side of the ContentAdLoadedListener binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ContentAdLoadedListenerProxy implements ContentAdLoadedListener {

    private final IBinder remote;

    public ContentAdLoadedListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
