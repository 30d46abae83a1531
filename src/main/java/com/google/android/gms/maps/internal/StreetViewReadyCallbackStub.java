/*
 * Receiving half of the ready callback: subclasses implement onStreetViewPanoramaReady, and
 * onTransact unpacks incoming Binder calls into it. asInterface hands callers either the local
 * object or a proxy, so they make the same call either way.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StreetViewReadyCallbackStub extends Binder implements StreetViewReadyCallback {
    public static StreetViewReadyCallback asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
            // Within one process the binder itself implements the interface and is returned as is.
            // Otherwise calls go through a StreetViewReadyCallbackProxy.
            return local != null && local instanceof StreetViewReadyCallback?(StreetViewReadyCallback)local:new StreetViewReadyCallbackProxy(binder);
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        switch(code) {
            case 1:
                // Rejects data whose token differs from the descriptor the proxy writes, so both
                // strings must stay identical.
                data.enforceInterface("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
                StreetViewPanoramaDelegate panorama = StreetViewPanoramaDelegateStub.asInterface(data.readStrongBinder());
                this.onStreetViewPanoramaReady(panorama);
                reply.writeNoException();
                handled = true;
                break;
            // interface descriptor request
            case 1598968902:
                reply.writeString("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
                handled = true;
                break;
            default:
                handled = super.onTransact(code, data, reply, flags);
        }

        return handled;
    }
}
