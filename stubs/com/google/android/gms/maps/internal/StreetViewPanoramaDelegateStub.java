// Stands in for the Maps IStreetViewPanoramaDelegate.Stub: asInterface turns a binder into a StreetViewPanoramaDelegate.
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StreetViewPanoramaDelegateStub extends Binder implements StreetViewPanoramaDelegate {

    static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate";

    public StreetViewPanoramaDelegateStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static StreetViewPanoramaDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof StreetViewPanoramaDelegate) {
            return (StreetViewPanoramaDelegate) local;
        }
        return new StreetViewPanoramaDelegateProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // Only the interface query is answered; every other code goes to Binder.onTransact. An
        // AIDL-generated Stub would instead read the arguments and call the matching delegate
        // method.
        return super.onTransact(code, data, reply, flags);
    }
}
