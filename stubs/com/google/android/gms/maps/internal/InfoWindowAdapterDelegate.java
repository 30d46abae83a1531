// Stands in for the Maps IInfoWindowAdapter.Stub: code 1 asks for a marker's info window, code 2 for its contents, each answered wrapped.
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.model.delegate.MarkerDelegateStub;

/**
 * asInterface gives null for a null binder, the in-process object when one is attached under the
 * descriptor, and otherwise a proxy; onTransact passes codes 1 and 2 to the matching getter and
 * replies with the result's binder, or null.
 */
public abstract class InfoWindowAdapterDelegate extends Binder implements InfoWindowAdapter {

    static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IInfoWindowAdapter";

    public InfoWindowAdapterDelegate() {
        attachInterface(this, DESCRIPTOR);
    }

    public static InfoWindowAdapter asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof InfoWindowAdapter) {
            return (InfoWindowAdapter) local;
        }
        return new InfoWindowAdapterProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
            case 2: {
                data.enforceInterface(DESCRIPTOR);
                IObjectWrapper view = code == 1
                        ? getInfoWindow(MarkerDelegateStub.asInterface(data.readStrongBinder()))
                        : getInfoContents(MarkerDelegateStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeStrongBinder(view != null ? view.asBinder() : null);
                return true;
            }
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
