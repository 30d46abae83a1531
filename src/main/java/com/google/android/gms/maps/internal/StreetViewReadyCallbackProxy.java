/*
 * Client-side half of the ready callback, which forwards the call over Binder to the object behind
 * remote instead of running it locally. onStreetViewPanoramaReady writes the interface token and
 * the panorama's binder (or null), then transacts with code 1, which the stub decodes.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class StreetViewReadyCallbackProxy implements StreetViewReadyCallback {
    private IBinder remote;

    StreetViewReadyCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void onStreetViewPanoramaReady(StreetViewPanoramaDelegate panorama) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
            IBinder binder = null;
            if(panorama != null) {
                binder = panorama.asBinder();
            }

            data.writeStrongBinder(binder);
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side reported, and the finally block still
            // recycles both parcels.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
